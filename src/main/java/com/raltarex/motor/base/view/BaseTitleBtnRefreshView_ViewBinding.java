/*
 * Extends the base binding to also fill the title and button views. The base constructor binds the
 * list views first, then this one binds its own two.
 */
package com.raltarex.motor.base.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.raltarex.motor.base.R;

public class BaseTitleBtnRefreshView_ViewBinding extends BaseRefreshView_ViewBinding {
    public BaseTitleBtnRefreshView target;

    @UiThread
    public BaseTitleBtnRefreshView_ViewBinding(BaseTitleBtnRefreshView target, View source) {
        super(target, source);

        this.target = target;

        target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.tv_list_base_title, "field 'mTvTitleView'", TextView.class);
        target.mTvBaseBtn = Utils.findRequiredViewAsType(source, R.id.tv_list_base_button, "field 'mTvBaseBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseTitleBtnRefreshView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This class keeps its own target field, separate from the base binding's, so each level
        // detects a repeated unbind itself.
        this.target = null;

        target.mTvTitleView = null;
        target.mTvBaseBtn = null;

        // Clears the base fields and the base target after this level's fields are cleared.
        super.unbind();
    }
}
