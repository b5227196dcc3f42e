/*
 * MotionLayout toolbar whose transition follows an AppBarLayout's collapse: as an offset listener,
 * it turns the bar's scroll offset into motion progress.
 */
package com.raltarex.motor.motorcycle.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.appbar.AppBarLayout;

@Deprecated
public class MotorcycleHomeToolbar extends MotionLayout implements AppBarLayout.OnOffsetChangedListener {
    public MotorcycleHomeToolbar(@NonNull Context context) {
        super(context);
    }

    public MotorcycleHomeToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MotorcycleHomeToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (null != appBarLayout) {
            // verticalOffset runs from 0 down to minus the total scroll range, so negating it and
            // dividing gives 0 when expanded and 1 when collapsed; an offset of -120 on a 240 px
            // range sets progress 0.5.
            float progress = -verticalOffset / (float)appBarLayout.getTotalScrollRange();
            setProgress(progress);
        }
    }
}
