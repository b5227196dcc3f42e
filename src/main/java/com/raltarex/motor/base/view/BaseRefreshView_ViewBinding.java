/*
 * ButterKnife binding that fills BaseRefreshView's three view fields from a layout root and clears
 * them again. The constructor looks up each id and assigns the result; unbind sets the fields to
 * null and can run only once.
 */
package com.raltarex.motor.base.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.raltarex.motor.base.R;
import com.raltarex.motor.lib.paging.state.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseRefreshView_ViewBinding implements Unbinder {
    public BaseRefreshView target;

    @UiThread
    public BaseRefreshView_ViewBinding(BaseRefreshView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has the
        // wrong type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_base_content, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_list_content, "field 'mRvContent'", ShimmerRecyclerView.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_base_layout, "field 'mStateLayout'", StateLayout.class);
    }


    @Override
    public void unbind() {
        BaseRefreshView target = this.target;
        // Calling unbind a second time throws, because the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRvContent = null;
        target.mStateLayout = null;
    }
}
