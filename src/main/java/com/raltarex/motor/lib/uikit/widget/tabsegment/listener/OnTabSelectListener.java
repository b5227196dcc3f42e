/*
 * Callback interface receiving a tab's int position on selection or reselection.
 */
package com.raltarex.motor.lib.uikit.widget.tabsegment.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
