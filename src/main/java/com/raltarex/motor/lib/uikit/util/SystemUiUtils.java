/*
 * Sets up the activity window and title bar. applySystemUi lets content draw under a transparent
 * status bar, and initToolbar finds or inserts an IovToolbar inside android.R.id.content.
 * Insertion rebuilds the content tree: the existing children move into a frame, and that frame
 * sits under the toolbar in a vertical LinearLayout. findToolbar searches the whole content tree
 * first, so repeated calls add only one toolbar per activity. Heights fall back to fixed dp values
 * converted with the current display density.
 */
package com.raltarex.motor.lib.uikit.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.WindowInsetsControllerCompat;

import com.raltarex.motor.lib.uikit.widget.FitsWindowsFrameLayout;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;

/**
 * Window and title-bar helpers: draws activities behind a transparent status bar, puts an
 * IovToolbar on top of the activity content and reports status-bar and action-bar heights.
 */
public final class SystemUiUtils {

    /**
     * Fallback sizes in dp, converted by dpToPx and used only when the theme or framework supplies
     * no value.
     */
    private static final float DEFAULT_ACTION_BAR_DP = 56f;
    private static final float DEFAULT_STATUS_BAR_DP = 24f;
    /** Status-bar tint used below API 23, where the icons cannot be switched to dark. */
    private static final int PRE_M_STATUS_BAR_COLOR = 0x33000000;

    private SystemUiUtils() {
    }

    /**
     * Lays the window out behind a transparent status bar with dark status-bar icons. Views that
     * fit system windows (such as FitsWindowsFrameLayout) then pad themselves below the bar.
     */
    public static void applySystemUi(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, hence this pair of flag calls before the colour calls.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // ORed into the existing flags so earlier settings are kept. LAYOUT_FULLSCREEN lets
        // content extend under the status bar, and LAYOUT_STABLE keeps the insets steady when bars
        // show or hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.TRANSPARENT);
            // A light status-bar appearance switches the icons to dark, which the platform
            // supports from API 23.
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
        } else {
            // White icons only: a dark tint keeps them readable on light pages.
            window.setStatusBarColor(PRE_M_STATUS_BAR_COLOR);
        }
    }

    /**
     * Like {@link #initToolbar(Activity, String)}, but returns null when the activity has no
     * content view yet, since there is nothing to put a title bar over.
     */
    public static IovToolbar setupToolbar(Activity activity, String title) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // An empty content root has nothing to move below a toolbar, so null is returned and no
        // views are changed.
        if (content == null || content.getChildCount() == 0) {
            return null;
        }
        return initToolbar(activity, title);
    }

    /**
     * Returns the activity's title bar with the title set. An IovToolbar already in the content
     * (declared in the layout, or added by an earlier call) is reused; otherwise a white one of
     * action-bar height is placed above the current content, which moves below it.
     */
    public static IovToolbar initToolbar(Activity activity, String title) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Searches the whole content tree, so a toolbar nested anywhere in the layout is found
        // before a new one is created.
        IovToolbar toolbar = findToolbar(content);
        if (toolbar == null) {
            toolbar = new IovToolbar(activity);
            toolbar.setBackgroundColor(Color.WHITE);
            // Only a newly created toolbar gets the white background and action-bar height; a
            // found one keeps its look, and only its title changes.
            placeOnTop(content, toolbar, getActionBarHeight(activity));
        }
        toolbar.setTitle(title);
        return toolbar;
    }

    /**
     * Height of the theme's action bar (android:actionBarSize) in pixels; 56dp if the theme does
     * not define it.
     */
    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references, so value.data holds the dimension itself.
        // complexToDimensionPixelSize then converts it; for example, 56dp at density 3 gives
        // 168px.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data,
                    context.getResources().getDisplayMetrics());
        }
        return dpToPx(context, DEFAULT_ACTION_BAR_DP);
    }

    /**
     * Height of the system status bar in pixels, from the framework's status_bar_height
     * dimension; 24dp if it cannot be found.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looked up by name in the framework package because the dimension is not in the public R
        // class; getIdentifier returns 0 when it is missing, which selects the fallback.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return dpToPx(context, DEFAULT_STATUS_BAR_DP);
    }

    private static IovToolbar findToolbar(View view) {
        // Searches depth-first with children in index order, so with several toolbars the first in
        // tree order is returned.
        if (view instanceof IovToolbar) {
            return (IovToolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                IovToolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the host's children with a column of the toolbar and a frame holding those
     * children. The host is the content root, or the FitsWindowsFrameLayout wrapping the content,
     * so that the toolbar sits below its status-bar padding.
     */
    private static void placeOnTop(ViewGroup content, IovToolbar toolbar, int toolbarHeight) {
        ViewGroup host = content;
        // Only a lone FitsWindowsFrameLayout child becomes the host. With any other layout, the
        // column goes straight into the content root.
        if (content.getChildCount() == 1 && content.getChildAt(0) instanceof FitsWindowsFrameLayout) {
            host = (ViewGroup) content.getChildAt(0);
        }
        Context context = host.getContext();
        FrameLayout body = new FrameLayout(context);
        // Always takes index 0 because each removal shifts the rest down; this keeps the children
        // in their original order inside the body.
        while (host.getChildCount() > 0) {
            View child = host.getChildAt(0);
            // The params are read before removal and converted, since FrameLayout needs its own
            // params type.
            ViewGroup.LayoutParams params = child.getLayoutParams();
            host.removeViewAt(0);
            body.addView(child, toFrameParams(params));
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight));
        // A height of 0 with weight 1 makes the body fill what the toolbar leaves; for example, a
        // 1920px host with a 168px toolbar gives the body 1752px.
        column.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        host.addView(column, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static FrameLayout.LayoutParams toFrameParams(ViewGroup.LayoutParams params) {
        // A child without params fills the frame.
        if (params == null) {
            return new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Checked from most to least specific, so gravity and margins survive when the old params
        // carried them.
        if (params instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
        }
        return new FrameLayout.LayoutParams(params);
    }

    private static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel; for example, 24dp at density 2.75 gives 66px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
