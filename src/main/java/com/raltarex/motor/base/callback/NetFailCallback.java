/*
 * LoadSir callback for the network-failure state: it inflates the shared no-data empty view and
 * switches its EmptyViewLayout to the net-error type.
 */
package com.raltarex.motor.base.callback;

import android.content.Context;
import android.view.View;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.weight.emptyview.EmptyType;
import com.raltarex.motor.base.weight.emptyview.EmptyViewLayout;
import com.kingja.loadsir.callback.Callback;

public class NetFailCallback extends Callback {
    @Override
    public int onCreateView() {
        return R.layout.empty_view_no_data;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // The layout must contain an EmptyViewLayout with id layout_empty, or this lookup returns
        // null.
        EmptyViewLayout emptyViewLayout = view.findViewById(R.id.layout_empty);
        emptyViewLayout.setEmptyType(EmptyType.NET_ERROR);
    }
}
