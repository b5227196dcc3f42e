/*
 * Divider block that builds a plain View in code instead of inflating a layout, then gives it full
 * width, a height and a color from a LineBlockItem.
 */
package com.raltarex.motor.base.block.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.block.bean.LineBlockItem;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.tencent.cloud.iov.block.BaseBlockLayout;

public class LineBlockLayout extends BaseBlockLayout<LineBlockItem> {
    View mLineView;


    @Nullable
    @Override
    public View createView(ViewGroup parent) {
        mLineView = new View(parent.getContext());
        return mLineView;
    }

    @Override
    public void bindView(LineBlockItem data, int position) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dpSize is set as the height in pixels with no conversion. Zero or a negative value falls
        // back to the dp_1 dimension in pixels; for example, dpSize 0 gives a dp_1-high line.
        if (data.getDpSize() > 0) {
            layoutParams.height = data.getDpSize();
        } else {
            layoutParams.height = ResourcesUtils.getDimensionPx(R.dimen.dp_1);
        }
        mLineView.setLayoutParams(layoutParams);
        // A null color leaves the view's current background unchanged.
        if (data.getLineColor() != null) {
            mLineView.setBackgroundColor(data.getLineColor());
        }
    }
}
