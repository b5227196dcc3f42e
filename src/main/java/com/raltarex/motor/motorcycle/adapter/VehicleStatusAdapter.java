/*
 * Binds vehicle status entries, each a name, a value and a unit, into rows of title, value and
 * unit text. Entries whose unit matches the metric mileage string are reformatted through
 * SwitchUnitUtils, so both value and unit follow that helper's current unit. All other entries
 * show their value exactly as given. The empty state is turned off.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.base.utils.RaltarexFontUtils;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.StatusBean;

public class VehicleStatusAdapter extends ComIovBaseAdapter<StatusBean, VehicleStatusAdapter.StatusViewHolder> {
    public VehicleStatusAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_moto_status_item_view;
    }

    @Override
    public StatusViewHolder getViewHolder(View itemView) {
        return new StatusViewHolder(itemView);
    }

    @Override
    public void onBindView(@NonNull StatusViewHolder holder, StatusBean item, int position) {
        // Null or empty name and unit are shown as empty strings.
        holder.titleText.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.unitText.setText(TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit());
        // The item's unit is compared with the localized metric mileage string, so only units with
        // exactly that text are converted. When they match, both the value and the unit label just
        // set above are replaced.
        if (TextUtils.equals(item.getUnit(), ResourcesUtils.getString2(R.string.com_mileage_unit_metric))) {
            // 里程值按用户设置的单位转换显示
            holder.valueText.setText(SwitchUnitUtils.getInstance().formatParsed(item.getValue()));
            holder.unitText.setText(SwitchUnitUtils.getInstance().getUnitLabel());
        } else {
            // Non-mileage values are shown unchanged, with null becoming an empty string.
            holder.valueText.setText(TextUtils.isEmpty(item.getValue()) ? "" : item.getValue());
        }

    }

    @Override
    public boolean isUseEmpty() {
        return false;
    }

    public static class StatusViewHolder extends BaseIovViewHolder {
        public TextView titleText;
        public TextView valueText;
        public TextView unitText;

        public StatusViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_moto_condition_title);
            valueText = itemView.findViewById(R.id.tv_moto_condition_value);
            unitText = itemView.findViewById(R.id.tv_moto_condition_unit);
            // The font is set once when the holder is created, so rebinding does not repeat it.
            RaltarexFontUtils.applyMontserratRegular(valueText);
        }
    }
}
