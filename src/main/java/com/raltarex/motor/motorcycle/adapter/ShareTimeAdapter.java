/*
 * Offers a fixed list of six share-duration choices and highlights the selected one. The
 * constructor loads the choices in order, each pairing a label resource with a type code from 1 to
 * 6. setCheckPosition records the chosen row and asks only the old and new rows to redraw.
 * onBindView colours the chosen row and shows an arrow only on the custom choice, type 6. The
 * empty state is turned off because the list is never empty.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.ShareTimeBean;

import java.util.Arrays;

public class ShareTimeAdapter extends ComIovBaseAdapter<ShareTimeBean, ShareTimeAdapter.ShareTimeViewHolder> {
    /**
     * Index of the selected row, or -1 while nothing is selected.
     */
    private int mCheckPosition = -1;

    public ShareTimeAdapter(Context context) {
        super(context);
        // Position is type minus one in this list, so position 4 holds the permanent choice with
        // type 5 and position 5 holds the custom choice.
        setData(Arrays.asList(
                new ShareTimeBean(R.string.oneDayTxt, 1),
                new ShareTimeBean(R.string.oneWeekTxt, 2),
                new ShareTimeBean(R.string.halfMonthTxt, 3),
                new ShareTimeBean(R.string.oneMonthTxt, 4),
                new ShareTimeBean(R.string.permanentTxt, 5),
                new ShareTimeBean(R.string.customizeTxt, 6)
        ));
    }

    @Override
    public boolean isUseEmpty() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_hold_share_time_item;
    }

    /**
     * No range check is made; passing -1 clears the selection. For example, moving from 2 to 5
     * redraws rows 2 and 5 only, while choosing the current row redraws it twice.
     */
    public void setCheckPosition(int checkPosition) {
        int oldPosition = this.mCheckPosition;
        this.mCheckPosition = checkPosition;
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        if (mCheckPosition != -1) {
            notifyItemChanged(mCheckPosition);
        }
    }

    @Override
    public ShareTimeViewHolder getViewHolder(View itemView) {
        return new ShareTimeViewHolder(itemView);
    }

    @Override
    public void onBindView(@NonNull ShareTimeViewHolder holder, ShareTimeBean item, int position) {
        holder.valueText.setText(ResourcesUtils.getString2(item.getTimeResId()));
        // Only the row whose position equals mCheckPosition is drawn in clr_0B83FF; every other
        // row uses the main text colour.
        holder.valueText.setTextColor(ResourcesUtils.getColor2(
                mCheckPosition == position ? R.color.clr_0B83FF
                        :R.color.text_main_color));
        // The arrow is tied to type code 6, not to position, so reordering the list keeps it on
        // the custom choice.
        holder.arrowView.setVisibility(item.getType() == 6 ? View.VISIBLE
                : View.GONE);
    }

    public static class ShareTimeViewHolder extends BaseIovViewHolder {
        public TextView valueText;
        public View arrowView;

        public ShareTimeViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.tv_motorcycle_share_time_value);
            arrowView = itemView.findViewById(R.id.iv_motorcycle_share_time_arrow);
        }
    }
}
