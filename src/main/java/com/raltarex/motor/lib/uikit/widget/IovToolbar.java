/*
 * Builds a toolbar on a RelativeLayout from an inflated layout with a back area, a title, a menu
 * area and two slots for custom views. Setters change the text, icons, colors, listeners and
 * visibility of those parts. Each constructor calls initViews, and the other methods depend on the
 * view fields it fills. onLayout re-pads the title after each layout so its text stays centered
 * between unequal side areas. The custom view setters swap visibility between title, menu and
 * their slot and share one customView field with setTitle.
 */
package com.raltarex.motor.lib.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.raltarex.motor.lib.uikit.R;
import com.raltarex.motor.lib.uikit.util.ViewStateUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;

public class IovToolbar extends RelativeLayout {

    public TextView backText;
    public ImageView backImageView;

    public ViewGroup menuContainer;
    public ImageView menuIcon;
    public TextView menuText;

    public TextView titleView;
    public RelativeLayout customViewContainer;
    public RelativeLayout customMenuContainer;
    public View customView;

    public View homeAsUpView;
    public boolean closeOnRight;
    public int toolbarColor;

    public IovToolbar(Context context) {
        super(context);
        initViews(context);
    }

    public IovToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IovToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Static accessor to the back area, used by the close-on-right click handler.
     */
    public static View getHomeAsUpView(IovToolbar toolbar) {
        return toolbar.homeAsUpView;
    }

    /**
     * The view becomes a direct child placed left of the menu area, with a right margin taken from
     * the menu icon spacing dimension.
     */
    public void addMenuView(View view) {
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(LEFT_OF, R.id.ll_menu_container);
        params.addRule(CENTER_IN_PARENT);
        params.rightMargin = ResourcesUtils.getDimensionPixelOffset2(R.dimen.iov_tool_bar_menu_icon_margin_interval);
        addView(view, params);
    }

    public final void initViews(Context context) {
        // Inflating with attachToRoot true adds the layout's views under this toolbar, so the
        // lookups below can start from contentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.iov_tool_bar_content, this, true);

        homeAsUpView = contentView.findViewById(R.id.ll_back_container);
        backImageView = homeAsUpView.findViewById(R.id.iv_back_icon);
        backText = homeAsUpView.findViewById(R.id.tv_back_text);
        titleView = contentView.findViewById(R.id.tv_title);

        menuContainer = contentView.findViewById(R.id.ll_menu_container);
        menuIcon = menuContainer.findViewById(R.id.iv_menu_icon);
        menuText = menuContainer.findViewById(R.id.tv_menu_text);

        customViewContainer = contentView.findViewById(R.id.rl_custom_view_container);
        customMenuContainer = contentView.findViewById(R.id.rl_custom_view_menu);

        ViewStateUtils.bindPressedState(homeAsUpView, menuContainer);

        closeOnRight = false;
    }

    public void setMenu(CharSequence text, OnClickListener clickListener) {
        setMenuText(text);
        setMenuClickListener(clickListener);
    }

    public TextView getMenuText() {
        return menuText;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getmBackImageView() {
        return backImageView;
    }

    public RelativeLayout getmCustomViewContainer() {
        return customViewContainer;
    }

    public ViewGroup getmMenuContainer() {
        return menuContainer;
    }

    @Override
    public void onLayout(boolean isLayoutChange, int l, int t, int r, int b) {
        super.onLayout(isLayoutChange, l, t, r, b);
        int leftOff, rightOff;
        // leftOff and rightOff are the space before and after the title text, and the smaller side
        // gets the difference as extra padding, e.g. 120 and 80 add 40 to the right padding, so
        // the next pass finds them equal. Top and bottom padding are set to 0.
        leftOff = titleView.getLeft() + titleView.getPaddingLeft();
        rightOff = r - titleView.getRight() + titleView.getPaddingRight();

        if (leftOff > rightOff) {
            titleView.setPadding(titleView.getPaddingLeft(), 0,
                    titleView.getPaddingRight() + leftOff - rightOff, 0);
        } else if (leftOff < rightOff) {
            titleView.setPadding(titleView.getPaddingLeft() + rightOff - leftOff, 0,
                    titleView.getPaddingRight(), 0);
        }
    }

    public void setCloseOnRight(boolean closeOnRight) {
        // Returns early when the flag is unchanged; on a change the back area becomes invisible
        // but keeps its space, and the menu shows a close icon.
        if (this.closeOnRight == closeOnRight) return;
        this.closeOnRight = closeOnRight;
        homeAsUpView.setVisibility(View.INVISIBLE);
        setMenuIcon(R.drawable.con_icon_close);
        setMenuClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the back area's click listener through callOnClick at click time, so
                // a listener set later with setHomeAsUpListener still applies.
                getHomeAsUpView(IovToolbar.this).callOnClick();
            }
        });
    }

    public void setColorToolbar(@ColorInt int color) {
        this.toolbarColor = color;
        // Tints both icons and recolors the three texts.
        titleView.setTextColor(color);
        backImageView.setImageTintList(ColorStateList.valueOf(color));
        backText.setTextColor(color);
        menuText.setTextColor(color);
        menuIcon.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * 当setCustomMenuView(null)将恢复原状。
     */
    public void setCustomMenuView(View view) {
        // Passing null restores the title and menu, hides both custom slots and clears customView,
        // whichever setter set it.
        if (view == null) {
            titleView.setVisibility(View.VISIBLE);
            menuContainer.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            customMenuContainer.setVisibility(View.GONE);
            customView = null;
        } else {
            // A view without layout params defaults to wrap content; the params are copied into
            // RelativeLayout params for the slot.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            LayoutParams relativeLayoutParams = new LayoutParams(params);
            titleView.setVisibility(View.VISIBLE);
            // The title stays visible while the menu area turns invisible, keeping its width in
            // the layout.
            menuContainer.setVisibility(View.INVISIBLE);

            customMenuContainer.setVisibility(VISIBLE);
            // Removing old children first leaves at most one custom menu view in the slot.
            customMenuContainer.removeAllViews();
            customMenuContainer.addView(view, relativeLayoutParams);
            this.customView = view;
        }
    }

    /**
     * 当setCustomView(null)将恢复原状。
     */
    public void setCustomView(View view) {
        // Unlike setCustomMenuView, this null branch leaves the custom menu slot as it is.
        if (view == null) {
            titleView.setVisibility(View.VISIBLE);
            menuContainer.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            customView = null;
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            LayoutParams relativeLayoutParams = new LayoutParams(params);

            // A custom view takes the title's place: title and menu become invisible but keep
            // their space.
            titleView.setVisibility(View.INVISIBLE);
            menuContainer.setVisibility(View.INVISIBLE);

            customViewContainer.setVisibility(VISIBLE);
            customViewContainer.removeAllViews();
            customViewContainer.addView(view, relativeLayoutParams);
            this.customView = view;
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        // INVISIBLE rather than GONE keeps the back area's space in the layout.
        homeAsUpView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        ViewStateUtils.applyEnabledState(enabled, homeAsUpView);
        // A disabled view does not react to clicks, so this also blocks the back listener.
        homeAsUpView.setEnabled(enabled);
    }

    public void setHomeAsUpIndicator(@Nullable Drawable drawable) {
        backImageView.setImageDrawable(drawable);
    }

    public void setHomeAsUpIndicator(@DrawableRes int resId) {
        setHomeAsUpIndicator(ResourcesUtils.getDrawable2(resId));
    }

    public void setHomeAsUpListener(@Nullable OnClickListener listener) {
        homeAsUpView.setOnClickListener(listener);
    }

    public void setHomeAsUpText(CharSequence text) {
        backText.setText(text);
    }

    public void setHomeAsUpText(@StringRes int resId) {
        setHomeAsUpText(ResourcesUtils.getString2(resId));
    }

    public void setMenuClickListener(OnClickListener listener) {
        menuContainer.setOnClickListener(listener);
    }

    public void setMenuEnabled(boolean enabled) {
        ViewStateUtils.applyEnabledState(enabled, menuContainer);
        menuContainer.setEnabled(enabled);
    }

    public void setMenuIcon(Drawable drawable) {
        menuIcon.setImageDrawable(drawable);
    }

    public void setMenuIcon(@DrawableRes int resId) {
        setMenuIcon(ResourcesUtils.getDrawable2(resId));
    }

    public void setMenuText(CharSequence text) {
        menuText.setText(text);
    }

    public void setMenuText(@StringRes int resId) {
        setMenuText(ResourcesUtils.getString2(resId));
    }

    public void setMenuTextClickListener(OnClickListener listener) {
        menuText.setOnClickListener(listener);
    }

    public void setMenuTextColor(@ColorRes int resId) {
        menuText.setTextColor(ResourcesUtils.getColor2(resId));
    }

    public void setMenuTextColorClr(int color) {
        menuText.setTextColor(color);
    }

    public void setTitle(@StringRes int resId) {
        setTitle(ResourcesUtils.getString2(resId));
    }

    public void setTitle(CharSequence title) {
        // When a custom view is set, the title is brought back over its slot; customView itself is
        // not cleared, and null or empty text becomes an empty string.
        if (customView != null) {
            customViewContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void setTitleColor(@ColorInt int color) {
        // Only the title and the back text change color; the icons keep their tint.
        titleView.setTextColor(color);
        backText.setTextColor(color);
    }
}
