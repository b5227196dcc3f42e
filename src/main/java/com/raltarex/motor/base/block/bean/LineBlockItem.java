/*
 * Data for a divider line block: a height value and an optional color int. The color is boxed so
 * null can mean no color, and the no-arg constructor leaves it null with a height of zero.
 */
package com.raltarex.motor.base.block.bean;

import androidx.annotation.ColorInt;

import com.raltarex.motor.base.block.base.IIovBlockItem;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@NoArgsConstructor
public class LineBlockItem implements IIovBlockItem {
    //view.height = dpSize
    @Setter
    int dpSize;
    //view.background  =  lineColor
    @ColorInt
    Integer lineColor;

    public LineBlockItem(@ColorInt int lineColor, int dpSize) {
        this.lineColor = lineColor;
        this.dpSize = dpSize;
    }

    public void setLineColor(@ColorInt int lineColor) {
        this.lineColor = lineColor;
    }
}
