/*
 * Plain data holder describing one form row, which MultipleFormTextView.setEntity copies into its
 * child views; its public fields are read back through matching getters.
 */
package com.raltarex.motor.lib.uikit.widget.textview.multiple;

import androidx.annotation.DrawableRes;

public class MultipleFormTextEntity {
    @DrawableRes
    public  int iconRes;
    public  String title;
    public  boolean showArrow;
    /**
     * A value of 1 selects the editable field; any other value selects the read-only text.
     */
    public  int contentType;
    public  boolean showDivider;
    public  String hint;
    public  String content;
    public  int inputType;
    /**
     * When this is null or empty, clicks on the row do nothing.
     */
    public  String navigationUrl;
    public String getContent() {
        return content;
    }
    public int getContentType() {
        return contentType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getInputType() {
        return inputType;
    }

    public String getHint() {
        return hint;
    }

    public String getNavigationUrl() {
        return navigationUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isShowDivider() {
        return showDivider;
    }
}
