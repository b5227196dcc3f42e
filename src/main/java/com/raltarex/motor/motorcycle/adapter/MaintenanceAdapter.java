/*
 * Shows one row per MaintenanceBean, with a type icon and name, the service station, when the
 * record was created, and the booked service day with its half-day slot. getLayoutId and
 * getViewHolder give ComIovBaseAdapter the row layout and a MaintenanceViewHolder. The holder's
 * @BindView fields are filled by MaintenanceAdapter$MaintenanceViewHolder_ViewBinding, and
 * onBindView copies each bean's values into them.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.MaintenanceBean;

public class MaintenanceAdapter extends ComIovBaseAdapter<MaintenanceBean, MaintenanceAdapter.MaintenanceViewHolder> {

    public MaintenanceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_hold_maintenance_item;
    }

    @Override
    public MaintenanceViewHolder getViewHolder(View v) {
        return new MaintenanceViewHolder(v);
    }

    @Override
    public void onBindView(@NonNull MaintenanceViewHolder holder, MaintenanceBean item, int position) {
        // Only the exact service type "MAINTENANCE" gets the maintain icon; any other value, null
        // included, shows the repair icon.
        int iconResId = TextUtils.equals(item.getServiceType(), "MAINTENANCE") ? R.drawable.ic_icon_maintenance_type_maintain : R.drawable.ic_icon_maintenance_type_repair;
        holder.mIvTypeIcon.setImageResource(iconResId);
        // A null or empty name is shown as empty text, so a recycled row never keeps the previous
        // record's text.
        holder.mTvTypeText.setText(TextUtils.isEmpty(item.getServiceTypeName()) ? "" : item.getServiceTypeName());
        holder.mTvStationValue.setText(TextUtils.isEmpty(item.getOutletsName()) ? "" : item.getOutletsName());
        // Creation time is shown to the minute in yyyy-MM-dd HH:mm form.
        holder.mTvCreateTimeValue.setText(DateTimeUtils.formatTimeMillis(item.getCreateTime(), "yyyy-MM-dd HH:mm"));

        // Only a time range of exactly "AM" selects amTxt; every other value, null included,
        // selects pmTxt.
        String timeRangeTxt = ResourcesUtils.getString2(TextUtils.equals(item.getTimeRange(), "AM") ? R.string.amTxt : R.string.pmTxt);
        // The service day is shown without a clock time as yyyy-MM-dd, then a space, then the AM
        // or PM label.
        holder.mTvMaintenanceTime.setText(DateTimeUtils.formatTimeMillis(item.getServiceTime(), "yyyy-MM-dd") + " " + timeRangeTxt);
    }

    /**
     * Inner, non-static holder whose fields are package-private, so the binding class in the same
     * package can assign them; the R2 ids here match the R ids that the binding looks up.
     */
    public class MaintenanceViewHolder extends BaseIovViewHolder {

        @BindView(R2.id.iv_maintenance_type_icon)
        ImageView mIvTypeIcon;
        @BindView(R2.id.tv_maintenance_type_text)
        TextView mTvTypeText;
        @BindView(R2.id.tv_maintenance_item_create_time_value)
        TextView mTvCreateTimeValue;
        @BindView(R2.id.tv_maintenance_item_service_time_value)
        TextView mTvMaintenanceTime;
        @BindView(R2.id.tv_maintenance_item_station_value)
        TextView mTvStationValue;

        public MaintenanceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
