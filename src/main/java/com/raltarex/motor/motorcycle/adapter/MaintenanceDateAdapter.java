/*
 * Offers the next eight days as tappable dates and tracks one selected day. The constructor builds
 * the date list as epoch-millisecond timestamps and installs a click listener that moves the
 * selection. mSelectPosition is the only selection state: onBindView highlights only the row at
 * that index, and getSelectedDate returns the timestamp stored there.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MaintenanceDateAdapter extends ComIovBaseAdapter<Long, MaintenanceDateAdapter.TimeViewHolder> {

    /**
     * Starts at 0, so the first date, tomorrow, counts as selected before any tap.
     */
    private int mSelectPosition = 0;

    public MaintenanceDateAdapter(Context context) {
        super(context);
        setData(getDateList());
        setOnItemClickListener(new OnItemClickListener<Long>() {
            @Override
            public void onItemClick(Long item, int position) {
                // Each tap funnels into setSelectPosition, which also redraws the affected rows.
                setSelectPosition(position);
            }
        });
    }

    /**
     * The calendar is advanced before each read, so the list begins tomorrow rather than today and
     * covers day +1 through day +8. Each entry keeps the current time of day.
     */
    private List<Long> getDateList() {
        List<Long> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 8; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            list.add(calendar.getTime().getTime());
        }
        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_maintenance_date_item_view;
    }

    /**
     * The selected date in epoch milliseconds.
     */
    public long getSelectedDate() {
        // The Long from getItem is unboxed, so the selected index must point at an existing entry.
        return getItem(mSelectPosition);
    }

    /**
     * Both the new and the old position are refreshed, so the old row loses its highlight and the
     * new one gains it. Tapping the already selected row notifies that same row twice.
     */
    public void setSelectPosition(int position) {
        int old = mSelectPosition;
        mSelectPosition = position;
        notifyItem(mSelectPosition);
        notifyItem(old);
    }

    @Override
    public TimeViewHolder getViewHolder(View v) {
        return new TimeViewHolder(v);
    }

    @Override
    public void onBindView(@NonNull TimeViewHolder holder, Long item, int position) {
        // Only month and day are shown, in MM-dd form.
        holder.dateText.setText(DateTimeUtils.formatTimeMillis(item, "MM-dd"));
        // The selected row uses clr_0B83FF and every other row uses text_main_color.
        int color = position == mSelectPosition ? R.color.clr_0B83FF : R.color.text_main_color;
        holder.dateText.setTextColor(ResourcesUtils.getColor2(color));
    }

    public static class TimeViewHolder extends BaseIovViewHolder {

        public TextView dateText;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_maintenance_time_item_value);
        }
    }
}
