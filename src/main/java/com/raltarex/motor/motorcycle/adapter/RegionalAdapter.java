/*
 * Shows CountryCodeBean regions by area name only, with one TextView per row.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.entity.account.CountryCodeBean;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.motorcycle.R;

public class RegionalAdapter extends ComIovBaseAdapter<CountryCodeBean, RegionalAdapter.ViewHolder> {

    public RegionalAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_regional_item_view;
    }

    @Override
    public ViewHolder getViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public void onBindView(@NonNull ViewHolder viewHolder, CountryCodeBean itemData, int position) {
        // A null or empty area name is shown as empty text, so a recycled row never keeps the
        // previous region's name.
        viewHolder.nameView.setText(TextUtils.isEmpty(itemData.getAreaName()) ? "" : itemData.getAreaName());
    }

    public static class ViewHolder extends BaseIovViewHolder {

        public TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder looks up the name view once when it is created, so onBindView only has to
            // set the text.
            this.nameView = itemView.findViewById(R.id.tv_item_regional_name);
        }

    }

}
