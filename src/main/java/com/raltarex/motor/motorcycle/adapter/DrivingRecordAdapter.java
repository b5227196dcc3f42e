/*
 * Adapter for the trip list. Each row can carry a day header with that day's distance and shows
 * the trip's start time as hours and minutes. The rest of the record goes to a
 * DrivingRecordInfoView built on the same row view.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.DrivingRecordBean;
import com.raltarex.motor.motorcycle.holder.DrivingRecordInfoView;

/**
 * 功能说明 -- 行程列表 适配器
 */
public class DrivingRecordAdapter extends ComIovBaseAdapter<DrivingRecordBean, DrivingRecordAdapter.DrivingRecordViewHolder> {

    public DrivingRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_driving_record_item_view;
    }

    @Override
    public DrivingRecordViewHolder getViewHolder(View view) {
        return new DrivingRecordViewHolder(view);
    }

    @Override
    public void onBindView(@NonNull DrivingRecordViewHolder viewHolder, DrivingRecordBean holderBean, int position) {
        // The header is hidden first and shown only when both the day title and the distance are
        // non-empty, so a row missing either never shows half a header.
        viewHolder.dateLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(holderBean.getTitleDay()) && !TextUtils.isEmpty(holderBean.getTitleDistance())) {
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
            viewHolder.dateText.setText(holderBean.getTitleDay());
            viewHolder.distanceText.setText(holderBean.getTitleDistance());
        }
        // HH:mm is the 24-hour clock, so a trip starting at 2:05 pm shows as 14:05.
        String time = DateTimeUtils.formatTime(holderBean.getStartTime(), "HH:mm");
        viewHolder.dayTimeText.setText(time);
        viewHolder.infoView.bindRecord(holderBean);
    }

    public static class DrivingRecordViewHolder extends BaseIovViewHolder {
        public LinearLayout dateLayout;
        public DrivingRecordInfoView infoView;
        public TextView dateText;
        public TextView dayTimeText;
        public TextView distanceText;

        public DrivingRecordViewHolder(View itemView) {
            super(itemView);
            // Rows are marked non-recyclable, so a holder and its info view are not reused for
            // another item's position.
            setIsRecyclable(false);
            dateLayout = itemView.findViewById(R.id.ll_driving_record_item_date);
            dateText = itemView.findViewById(R.id.tv_driving_record_item_date);
            distanceText = itemView.findViewById(R.id.tv_driving_record_item_distance);
            dayTimeText = itemView.findViewById(R.id.tv_driving_record_item_day_time);
            infoView = new DrivingRecordInfoView(itemView, true);
        }
    }
}
