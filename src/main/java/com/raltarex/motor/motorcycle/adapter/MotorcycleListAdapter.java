/*
 * Shows the user's vehicles as cards built from VehicleEntity, with the nickname, an owner or
 * shared-Bluetooth-key label, the VIN, the plate and a remote image. The empty icon and text
 * overrides tell the base adapter what to show when there are no vehicles. Each bind sets every
 * view in the holder, so a recycled card keeps nothing from the previous vehicle.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;

public class MotorcycleListAdapter extends ComIovBaseAdapter<VehicleEntity, MotorcycleListAdapter.MotorcycleViewHolder> {

    public MotorcycleListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getEmptyIcon() {
        return R.mipmap.ic_img_moto_list_none_data;
    }

    @Override
    public int getEmptyText() {
        return R.string.noVehiclesTxt;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_motorcycle_item_view;
    }

    @Override
    public MotorcycleViewHolder getViewHolder(View root) {
        return new MotorcycleViewHolder(root);
    }

    @Override
    public void onBindView(@NonNull MotorcycleViewHolder viewHolder, VehicleEntity itemData, int position) {
        // A null or empty nickname falls back to the generic my-car string. The ownership flag
        // picks between the verified-owner label and the Bluetooth key sharing label.
        viewHolder.nameView.setText(TextUtils.isEmpty(itemData.getVehicleNickname()) ? ResourcesUtils.getString2(R.string.myCarTxt) : itemData.getVehicleNickname());
        viewHolder.typeView.setText(ResourcesUtils.getString2(itemData.isOwner() ? R.string.verifiedVehicleOwnerTxt : R.string.bluetoothKeySharingTxt));
        // A null VIN or plate becomes empty text instead of being passed to setText. An empty
        // plate hides both the value and its title, so no bare label is left on the card.
        viewHolder.vinView.setText(TextUtils.isEmpty(itemData.getVin()) ? "" : itemData.getVin());
        viewHolder.plateView.setText(TextUtils.isEmpty(itemData.getPlateNo()) ? "" : itemData.getPlateNo());
        viewHolder.plateView.setVisibility(TextUtils.isEmpty(itemData.getPlateNo()) ? View.GONE : View.VISIBLE);
        viewHolder.plateTitleView.setVisibility(TextUtils.isEmpty(itemData.getPlateNo()) ? View.GONE : View.VISIBLE);
        // Glide loads the image URL into the card and shows the default motorcycle image if the
        // load fails.
        Glide.with(getmContext()).load(itemData.getVehicleImgUrl()).error(R.drawable.img_motorcycle_home_default_image).into(viewHolder.imageView);
    }

    public static class MotorcycleViewHolder extends BaseIovViewHolder {
        public TextView nameView;
        public TextView typeView;
        public ImageView imageView;
        public TextView vinView;
        public TextView plateTitleView;
        public TextView plateView;

        public MotorcycleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_motorcycle_item_name);
            this.typeView = itemView.findViewById(R.id.btn_motorcycle_item_detail_type);
            this.imageView = itemView.findViewById(R.id.iv_motorcycle_item_image);
            this.vinView = itemView.findViewById(R.id.tv_motorcycle_item_vin_value);
            this.plateTitleView = itemView.findViewById(R.id.tv_motorcycle_item_plate_title);
            this.plateView = itemView.findViewById(R.id.tv_motorcycle_item_plate_value);
        }
    }

}
