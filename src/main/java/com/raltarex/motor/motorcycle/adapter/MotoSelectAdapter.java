/*
 * Lists the user's vehicles and marks the one whose vid equals mSelectMotoId. Each row shows a
 * nickname and a line with the model name and plate number. The selected row uses clr_0B83FF for
 * both texts and shows a check view. setSelectMotoId changes the selection and redraws every row.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;

public class MotoSelectAdapter extends ComIovBaseAdapter<VehicleEntity, MotoSelectAdapter.MotoSelectViewHolder> {


    /**
     * The selected vehicle's vid stays null until setSelectMotoId is called.
     */
    private String mSelectMotoId;

    public MotoSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_hold_motorcycle_select;
    }

    public void setSelectMotoId(String vid) {
        mSelectMotoId = vid;
        // Every row is redrawn because the positions of the old and new selection are not tracked.
        notifyDataSetChanged();
    }

    @Override
    public MotoSelectViewHolder getViewHolder(View v) {
        return new MotoSelectViewHolder(v);
    }

    @Override
    public void onBindView(@NonNull MotoSelectViewHolder holder, VehicleEntity item, int position) {
        // A missing nickname falls back to the myCarTxt string.
        holder.nameText.setText(TextUtils.isEmpty(item.getVehicleNickname()) ? ResourcesUtils.getString2(R.string.myCarTxt) : item.getVehicleNickname());
        String modelName = item.getModelName();
        // The plate is appended after " / " only when it is non-empty; for example, model "X" with
        // plate "AB12" shows "X / AB12".
        if (!TextUtils.isEmpty(item.getPlateNo())) {
            modelName += " / " + item.getPlateNo();
        }
        holder.numberText.setText(modelName);
        // TextUtils.equals treats two nulls as equal, so before any selection only a vehicle with
        // a null vid would be marked.
        boolean b = TextUtils.equals(mSelectMotoId, item.getVid());
        holder.nameText.setTextColor(ResourcesUtils.getColor2(b ? R.color.clr_0B83FF : R.color.text_main_color));
        holder.numberText.setTextColor(ResourcesUtils.getColor2(b ? R.color.clr_0B83FF : R.color.text_main_color));
        // GONE rather than INVISIBLE, so an unselected row reserves no space for the check view.
        holder.checkView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isUseEmpty() {
        return false;
    }

    public static class MotoSelectViewHolder extends BaseIovViewHolder {

        public TextView nameText;
        public TextView numberText;
        public View checkView;

        public MotoSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_motorcycle_select_name);
            numberText = itemView.findViewById(R.id.tv_motorcycle_select_number);
            checkView = itemView.findViewById(R.id.iv_motorcycle_select_check);
        }
    }
}
