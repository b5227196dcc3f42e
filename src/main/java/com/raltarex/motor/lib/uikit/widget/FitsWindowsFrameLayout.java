/*
 * A full-size white FrameLayout that pads itself for system window insets. Two flags let content
 * extend under the action bar, the status bar or both by shrinking the top inset before the
 * default handling applies it as padding.
 */
package com.raltarex.motor.lib.uikit.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarex.motor.lib.uikit.R;
import com.raltarex.motor.lib.uikit.util.SystemUiUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;

public class FitsWindowsFrameLayout extends FrameLayout {

    public boolean actionBarOverlay = false;
    public boolean statusBarOverlay = false;

    public FitsWindowsFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FitsWindowsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FitsWindowsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // Fitting system windows makes the framework call fitSystemWindows; unclipped padding lets
        // children draw into the padded strip.
        setFitsSystemWindows(true);
        setClipToPadding(false);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ResourcesUtils.getColor2(R.color.white));
    }

    /**
     * 调整appbar和状态栏的paddingTop。
     */
    @Override
    public boolean fitSystemWindows(Rect insets) {
        if (!actionBarOverlay && !statusBarOverlay) {
            return super.fitSystemWindows(insets);
        }
        // Works on a copy so the caller's Rect stays unchanged.
        Rect temp = new Rect(insets);
        // Both flags zero the top inset; a single flag subtracts that bar's height, e.g. top 200
        // minus a 150px action bar leaves 50, and a negative result is raised to 0.
        if (actionBarOverlay && statusBarOverlay) {
            temp.top = 0;
        } else {
            if (actionBarOverlay) {
                temp.top -= SystemUiUtils.getActionBarHeight(getContext());
            }
            if (statusBarOverlay) {
                temp.top -= SystemUiUtils.getStatusBarHeight(getContext());
            }
        }
        if (temp.top < 0) {
            temp.top = 0;
        }
        return super.fitSystemWindows(temp);
    }

    /**
     * The flags are only read when insets are next dispatched; these setters do not request that
     * themselves.
     */
    public void setActionBarOverlay(boolean actionBarOverlay) {
        this.actionBarOverlay = actionBarOverlay;
    }

    public void setStatusBarOverlay(boolean statusBarOverlay) {
        this.statusBarOverlay = statusBarOverlay;
    }
}
