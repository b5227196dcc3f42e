/*
 * Adapter for status options that can be checked one at a time or several at once. Checked state
 * is a list of item positions, not a flag on the beans. A click on any row goes through
 * setCheckPosition, which updates that list and redraws every row, and then the data-change
 * listener is told. getCheckData and getMultipleData look those positions up again, so they must
 * still match the current data.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.ComfortableStatusBean;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 功能说明 -- 支持 多选/单选 的 通用适配器
 */
public class ComfortableStatusAdapter<Data> extends ComIovBaseAdapter<ComfortableStatusBean<Data>, ComfortableStatusAdapter.ComfortableStatusViewHolder> {

    /**
     * Positions in the order they were checked. In single mode, each click leaves exactly one
     * entry.
     */
    private List<Integer> mCheckPositionList;
    /**
     * Picks the unchecked background in onBindView: transparent when true, a weak card shape when
     * false. Checked rows use the same blue card shape either way.
     */
    private boolean isHasBg;
    private boolean isMultiple;
    private OnDataChangeListener mOnDataChangeListener;

    public ComfortableStatusAdapter(Context context) {
        super(context);
        mCheckPositionList = new ArrayList<>();
        isHasBg = true;
        isMultiple = false;
        // setCheckPosition runs first, so the listener already sees the updated selection.
        this.setOnItemClickListener(new OnItemClickListener<ComfortableStatusBean<Data>>() {
            @Override
            public void onItemClick(ComfortableStatusBean<Data> itemBean, int position) {
                setCheckPosition(position);
                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.onDataChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_hold_comfortable_status_item;
    }

    @Override
    public ComfortableStatusViewHolder getViewHolder(View view) {
        return new ComfortableStatusViewHolder(view);
    }

    @Override
    public void onBindView(@NonNull ComfortableStatusViewHolder viewHolder, ComfortableStatusBean<Data> holderBean, int position) {
        // A row shows its name when it has one and falls back to its icon resource otherwise,
        // never both.
        if (!TextUtils.isEmpty(holderBean.getName())) {
            viewHolder.infoText.setVisibility(View.VISIBLE);
            viewHolder.infoPic.setVisibility(View.GONE);
            viewHolder.infoText.setText(holderBean.getName());
        } else {
            viewHolder.infoText.setVisibility(View.GONE);
            viewHolder.infoPic.setVisibility(View.VISIBLE);
            viewHolder.infoPic.setImageResource(holderBean.getIcon());
        }

        if (isHasBg) {
            viewHolder.rootView.setBackgroundResource(mCheckPositionList.contains(position) ? R.drawable.shape_system_card_bg_0b83ff_radius12 : R.color.clr_transparent);
        } else {
            viewHolder.rootView.setBackgroundResource(mCheckPositionList.contains(position) ? R.drawable.shape_system_card_bg_0b83ff_radius12 : R.drawable.shape_system_card_bg_weak_radius12);
        }
    }

    public static class ComfortableStatusViewHolder extends BaseIovViewHolder {
        public ImageView infoPic;
        public TextView infoText;

        public ComfortableStatusViewHolder(@NonNull View itemView) {
            super(itemView);
            infoText = itemView.findViewById(R.id.tv_status_info_text);
            infoPic = itemView.findViewById(R.id.tv_status_info_pic);
        }
    }

    /**
     * Returns the item at the first checked position, which in multi mode is the earliest one
     * still checked. Returns null when nothing is checked.
     */
    public ComfortableStatusBean<Data> getCheckData() {
        if (mCheckPositionList != null && !mCheckPositionList.isEmpty()) {
            return this.getItem(mCheckPositionList.get(0));
        }
        return null;
    }

    public List<ComfortableStatusBean<Data>> getMultipleData() {
        if (mCheckPositionList != null && !mCheckPositionList.isEmpty()) {
            // Maps each position to its item in check order. When nothing is checked the method
            // returns null, not an empty list.
            return mCheckPositionList.stream().map(this::getItem).collect(Collectors.toList());
        }
        return null;
    }

    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }

    public void setHasBg(boolean hasBg) {
        isHasBg = hasBg;
    }

    /**
     * Single mode replaces the selection, so clicking the checked row keeps it checked. Multi mode
     * toggles: with [2, 5] checked, position 2 leaves [5] and position 7 gives [2, 5, 7].
     */
    public void setCheckPosition(int position) {
        if (!isMultiple) {
            mCheckPositionList.clear();
            mCheckPositionList.add(position);
        } else {
            if (mCheckPositionList.contains(position)) {
                // The Integer cast makes this remove by value. A plain int would remove by index
                // instead.
                mCheckPositionList.remove((Integer) position);
            } else {
                mCheckPositionList.add(position);
            }
        }
        // All rows are redrawn because a change can uncheck a row other than the one clicked.
        notifyDataSetChanged();
    }

    public interface OnDataChangeListener {
        void onDataChanged();
    }
}
