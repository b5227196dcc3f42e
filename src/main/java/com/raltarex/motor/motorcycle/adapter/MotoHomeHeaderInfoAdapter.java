/*
 * Deprecated header banner showing two status values, remaining endurance mileage and battery
 * charge under the code "bmsSOC", each as a value and a unit. setDefaultData seeds both with "0",
 * and updateStatus replaces a stored value whose code matches. onBindView passes the mileage
 * through SwitchUnitUtils, so it is shown in the unit chosen there.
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

import java.util.Arrays;

@Deprecated
public class MotoHomeHeaderInfoAdapter extends ComIovBaseAdapter<StatusBean, MotoHomeHeaderInfoAdapter.HeaderBannerViewHolder> {


    public MotoHomeHeaderInfoAdapter(Context context) {
        super(context);
        setDefaultData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_motorcycle_banner_head_view;
    }

    /**
     * Row order is mileage first and then charge. The metric mileage unit stored here is replaced
     * by SwitchUnitUtils' label at bind time.
     */
    public void setDefaultData() {
        setData(Arrays.asList(
                new StatusBean("0",
                        ResourcesUtils.getString2(R.string.com_mileage_unit_metric), "enduranceMileage"),
                new StatusBean("0", "%", "bmsSOC")
        ));
    }

    public void updateStatus(StatusBean item) {
        // A null status or a missing data list is ignored.
        if (item == null || mData == null) return;
        for (int i = 0; i < getItemCount(); i++) {
            // Matches on code and copies only the value, so the stored unit is kept. It redraws
            // that one row and stops at the first match; a status with an unknown code changes
            // nothing.
            if (TextUtils.equals(mData.get(i).getCode(), item.getCode())) {
                mData.get(i).setValue(item.getValue());
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public HeaderBannerViewHolder getViewHolder(View v) {
        return new HeaderBannerViewHolder(v);
    }

    @Override
    public void onBindView(@NonNull HeaderBannerViewHolder holder, StatusBean item, int position) {
         String value=item.getValue();
         String unit =item.getUnit();
        if (TextUtils.equals(item.getCode(), "enduranceMileage")){
            // The converted mileage goes through Double.valueOf and intValue, so the fraction is
            // dropped; for example, a converted 12.9 shows as "12".
            value=Double.valueOf(SwitchUnitUtils.getInstance().parseAndConvert(value)).intValue()+"";
            unit=SwitchUnitUtils.getInstance().getUnitLabel();
        }
        // A null or empty value is shown as "0".
        holder.valueText.setText(TextUtils.isEmpty(value) ? "0" : value);
        holder.unitText.setText(unit);
    }

    @Deprecated
    public static class HeaderBannerViewHolder extends BaseIovViewHolder {

        public TextView valueText;
        public TextView unitText;

        public HeaderBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.tv_motorcycle_home_name_sub_value);
            unitText = itemView.findViewById(R.id.tv_motorcycle_home_name_sub_unit);
            // Only the value text gets the Montserrat regular font; the unit text keeps the font
            // from the layout.
            RaltarexFontUtils.applyMontserratRegular(valueText);
        }
    }
}
