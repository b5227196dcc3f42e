/*
 * Lists addresses of any IPosData type and tracks one checked row, which onBindView marks with a
 * check view. mCheckPosition is the state the methods share: setCheckPosition moves it and
 * refreshes the affected rows, getCheckedData reads it back, and setData clears it so a new list
 * never starts with a selection left over from the old one.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.entity.map.IPosData;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.motorcycle.R;

import java.util.List;

public class MotorcyclePosAdapter<Data extends IPosData> extends ComIovBaseAdapter<Data, MotorcyclePosAdapter.PosViewHolder> {

    /**
     * Index of the checked row in the current list, or -1 when nothing is checked.
     */
    private int mCheckPosition = -1;

    public MotorcyclePosAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_hold_motorcycle_address;
    }

    @Override
    public boolean isUseEmpty() {
        return false;
    }

    /**
     * The old index is saved before it is overwritten so both the previously checked row and the
     * new one are re-bound. For example, moving from 2 to 5 refreshes rows 2 and 5, while a first
     * selection made from -1 refreshes only the new row.
     */
    public void setCheckPosition(int mCheckPosition) {
        int lastCheckPosition = this.mCheckPosition;
        this.mCheckPosition = mCheckPosition;
        if (lastCheckPosition != -1) notifyItem(lastCheckPosition);
        notifyItem(this.mCheckPosition);
    }

    public Data getCheckedData() {
        if (mCheckPosition == -1) return null;
        return getItem(mCheckPosition);
    }

    @Override
    public void setData(List<Data> data) {
        mCheckPosition = -1;
        super.setData(data);
    }

    @Override
    public PosViewHolder getViewHolder(View root) {
        return new PosViewHolder(root);
    }

    @Override
    public void onBindView(@NonNull PosViewHolder viewHolder, Data itemData, int position) {
        viewHolder.titleView.setText(TextUtils.isEmpty(itemData.getAddressTitle()) ? "" : itemData.getAddressTitle());
        viewHolder.addressView.setText(TextUtils.isEmpty(itemData.getAddress()) ? "" : itemData.getAddress());
        // INVISIBLE rather than GONE keeps the check view's space, so checked and unchecked rows
        // keep the same layout.
        viewHolder.checkView.setVisibility(position == mCheckPosition ? View.VISIBLE : View.INVISIBLE);
    }

    public static class PosViewHolder extends BaseIovViewHolder {
        public TextView titleView;
        public TextView addressView;
        public View checkView;

        public PosViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_motorcycle_location_address_title);
            this.addressView = itemView.findViewById(R.id.tv_motorcycle_location_address_info);
            this.checkView = itemView.findViewById(R.id.iv_motorcycle_location_address_check);
        }
    }
}
