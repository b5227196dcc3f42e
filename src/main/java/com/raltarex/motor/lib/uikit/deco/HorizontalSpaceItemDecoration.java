/*
 * Gives each RecyclerView item a left gap, and gives the last adapter item a right gap as well.
 * Every constructor converts baseSpace from dp to pixels through DensityUtils. spacingOverride is
 * stored as passed, with no conversion. includeStart and includeEnd stay true unless the third
 * constructor sets them.
 */
package com.raltarex.motor.lib.uikit.deco;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.lib.utils.DensityUtils;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int baseSpace;
    public int spacingOverride;
    public boolean includeStart = true;
    public boolean includeEnd = true;

    public HorizontalSpaceItemDecoration(Context context, int baseSpace) {
        this.baseSpace = DensityUtils.dpToPx(baseSpace);
    }

    public HorizontalSpaceItemDecoration(Context context, int baseSpace, int spacingOverride) {
        this.baseSpace = DensityUtils.dpToPx(baseSpace);
        this.spacingOverride = spacingOverride;
    }

    public HorizontalSpaceItemDecoration(Context context, int baseSpace, boolean includeStart, boolean includeEnd) {
        this.baseSpace = DensityUtils.dpToPx(baseSpace);
        this.includeStart = includeStart;
        this.includeEnd = includeEnd;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // The right gap is added only to the last adapter position, and only when an adapter is
        // attached and includeEnd is true. For example, with 5 items only position 4 gets
        // baseSpace on the right.
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1 && includeEnd) {
            outRect.right = baseSpace;
        }
        // Position 0 loses its left gap only when includeStart is false. Every other item,
        // including position 0 by default, gets a left gap.
        if (position == 0 && !includeStart) {
            outRect.left = 0;
        } else {
            // A spacingOverride of 0 or less falls back to baseSpace. For example, an override of
            // 0 with baseSpace 8 dp gives 8 dp converted to pixels, while an override of 20 gives
            // 20 px.
            outRect.left = spacingOverride <= 0 ? baseSpace : spacingOverride;
        }
    }
}
