/*
 * Spaces home-screen list items laid out as a mix of full-width and two-column rows, reading
 * per-position flags in which true means full span. Each item after the first gets top spacing.
 * Full-span items get equal side margins; half-width items get a wide outer margin and a narrow
 * inner one, depending on the column isLeftColumn puts them in.
 */
package com.raltarex.motor.motorcycle.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;

import java.util.List;

public class MotoHomeDecoration extends RecyclerView.ItemDecoration {
    public List<Boolean> fullSpanFlags;

    public MotoHomeDecoration(List<Boolean> fullSpanFlags) {
        this.fullSpanFlags = fullSpanFlags;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first adapter position gets no spacing at all.
        if (0 == position) return;
        boolean isFullSpan = true;
        // A missing list, a negative position or a position beyond the list all fall back to full
        // span.
        if (null != fullSpanFlags && position >= 0 && fullSpanFlags.size() > position) {
            isFullSpan = fullSpanFlags.get(position);
        }
        outRect.top = ResourcesUtils.getDimensionPx(R.dimen.dp_8);
        if (isFullSpan) {
            outRect.left = ResourcesUtils.getDimensionPx(R.dimen.dp_14);
            outRect.right = ResourcesUtils.getDimensionPx(R.dimen.dp_14);
        } else if (isLeftColumn(position)) {
            outRect.left = ResourcesUtils.getDimensionPx(R.dimen.dp_14);
            outRect.right = ResourcesUtils.getDimensionPx(R.dimen.dp_4);
        } else {
            outRect.left = ResourcesUtils.getDimensionPx(R.dimen.dp_4);
            outRect.right = ResourcesUtils.getDimensionPx(R.dimen.dp_14);
        }
    }

    public final boolean isLeftColumn(int position) {
        // 统计前面连续的半宽项，数量为偶数时当前项位于左列
        int count = 2;
        for (int i = position - 1; i >= 0; i--) {
            boolean u = true;
            // When the flags are absent or too short, u stays true and the loop stops at once,
            // which places the item in the left column.
            if (null != fullSpanFlags && fullSpanFlags.size() > position) {
                u = fullSpanFlags.get(i);
            }
            if (!u) {
                count++;
            } else {
                break;
            }
        }
        return count % 2 == 0;
    }
}
