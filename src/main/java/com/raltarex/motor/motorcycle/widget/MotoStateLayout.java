/*
 * State layout that names its child with id rv_list_content as its content view when
 * initContentView runs.
 */
package com.raltarex.motor.motorcycle.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarex.motor.lib.paging.state.StateLayout;
import com.raltarex.motor.motorcycle.R;

public class MotoStateLayout extends StateLayout {
    public MotoStateLayout(@NonNull Context context) {
        super(context);
    }

    public MotoStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MotoStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initContentView() {
        // findViewById searches only this layout's own hierarchy, so that child must already be
        // inflated inside it at this point.
        setContentView(findViewById(R.id.rv_list_content));
    }
}
