/*
 * Shows a list of countries, with each row displaying an area name and dialing number from a
 * CountryCodeBean. The view holder finds the two text views once, and binding writes empty text
 * for missing values.
 */
package com.raltarex.motor.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.R;
import com.raltarex.motor.entity.account.CountryCodeBean;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;

public class CountryCodeSelectAdapter extends ComIovBaseAdapter<CountryCodeBean, CountryCodeSelectAdapter.ItemViewHolder> {

    public CountryCodeSelectAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_select_country_code;
    }

    @Override
    public ItemViewHolder getViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindView(@NonNull ItemViewHolder holder, CountryCodeBean bean, int position) {

        // A null or empty value becomes "", so a reused row never keeps the previous country's
        // text.
        String countryName = TextUtils.isEmpty(bean.getAreaName()) ?
                "" : bean.getAreaName();
        holder.countryNameText.setText(countryName);
        String countryCode = TextUtils.isEmpty(bean.getAreaNum()) ?
                "" : bean.getAreaNum();
        holder.countryCodeText.setText(countryCode);
    }

    public static class ItemViewHolder extends BaseIovViewHolder {
        public TextView countryCodeText;
        public TextView countryNameText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are found once, when the holder is created, and reused on every bind.
            countryCodeText = itemView.findViewById(R.id.tv_country_code);
            countryNameText = itemView.findViewById(R.id.tv_country_name);
        }
    }


}
