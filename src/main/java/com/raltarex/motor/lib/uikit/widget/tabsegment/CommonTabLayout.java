/*
 * Builds one TextView child per title and keeps the selection in currentTab. Every path reads that
 * index: updateTabStyles for colours and weight, dispatchDraw for the indicator, and onTabClick
 * for taps. setTabData must run before any tab exists. setCurrentTab changes the selection
 * quietly, while a tap goes through onTabClick and notifies the listener. The indicator is drawn
 * over the children after they draw, sized to the current tab's text.
 */
package com.raltarex.motor.lib.uikit.widget.tabsegment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarex.motor.lib.uikit.widget.tabsegment.listener.OnTabSelectListener;

import java.util.List;

/**
 * A horizontal strip of text tabs sharing the width equally. The current tab is drawn bold in
 * the main text colour with an indicator bar (the theme's accent colour) under its text.
 * Tapping another tab makes it current and calls onTabSelect; tapping the current tab calls
 * onTabReselect.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF1A1A1A;
    private static final int UNSELECTED_COLOR = 0xFF999999;
    private static final int FALLBACK_INDICATOR_COLOR = 0xFFE8380D;
    private static final float TEXT_SIZE_SP = 16f;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPaddingHorizontal;
    private final int tabPaddingVertical;
    private int currentTab;
    private OnTabSelectListener onTabSelectListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Converted from dp once at construction; the tab padding reserves room at the bottom for
        // the indicator.
        indicatorHeight = dp(3);
        tabPaddingHorizontal = dp(12);
        tabPaddingVertical = dp(10);
        TypedValue value = new TypedValue();
        // The accent is used only when it resolves to a colour value; a missing attribute or a
        // value of any other type selects the fallback.
        boolean resolved = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        indicatorPaint.setColor(resolved ? value.data : FALLBACK_INDICATOR_COLOR);
    }

    /**
     * Replaces the tabs with one per title. The current tab is kept if it still exists, else the
     * first tab becomes current.
     */
    public void setTabData(List<String> titles) {
        // All old tabs are dropped together with their click listeners, since each listener holds
        // a fixed position.
        removeAllViews();
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                // A width of 0 with weight 1 splits the width equally; for example, 3 tabs in
                // 900px get 300px each.
                addView(createTab(titles.get(i), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        // Keeps the index in range after the list shrinks; for example, current 4 with 3 new
        // titles becomes 0. With no titles it stays 0, and dispatchDraw then draws nothing.
        if (currentTab >= getChildCount()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    /**
     * Makes the tab current without calling the listener; indexes outside the tabs are ignored.
     */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        currentTab = index;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private TextView createTab(String title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        // The bottom padding adds the indicator height, so the text sits above the bar drawn at
        // the bottom.
        tab.setPadding(tabPaddingHorizontal, tabPaddingVertical, tabPaddingHorizontal,
                tabPaddingVertical + indicatorHeight);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the tab is created, which is why setTabData rebuilds
                // every tab.
                onTabClick(position);
            }
        });
        return tab;
    }

    private void onTabClick(int position) {
        if (position != currentTab) {
            // Goes through setCurrentTab first, so styles are already updated when the listener
            // runs.
            setCurrentTab(position);
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelect(position);
            }
        } else if (onTabSelectListener != null) {
            onTabSelectListener.onTabReselect(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because every child comes from createTab.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Guards the empty strip, where currentTab is 0 but there are no children.
        if (currentTab >= getChildCount()) {
            return;
        }
        TextView tab = (TextView) getChildAt(currentTab);
        float textWidth = tab.getPaint().measureText(tab.getText().toString());
        // The indicator is as wide as the text but no wider than the tab's content area; for
        // example, 180px of text in a 150px content area gives 150.
        float width = Math.min(textWidth, tab.getWidth() - tab.getPaddingLeft() - tab.getPaddingRight());
        // Centred on the tab: its left edge is the tab's left plus half the spare width.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        // Drawn at the bottom of this layout, over the extra bottom padding each tab reserved.
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the height gives fully rounded ends.
        float radius = indicatorHeight / 2f;
        canvas.drawRoundRect(left, bottom - indicatorHeight, left + width, bottom, radius, radius,
                indicatorPaint);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
