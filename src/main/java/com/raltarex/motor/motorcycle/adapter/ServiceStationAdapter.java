/*
 * Lists service outlets with a name, an address, a distance line and optional navigate and call
 * actions. The distance comes from the outlet's own distance value when that is non-zero.
 * Otherwise it is computed with the haversine formula between the outlet's parsed coordinates and
 * a user location stored by setLocation. Calling setLocation re-binds every row, so distances
 * appear once a location is known.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.base.group.map.manage.LocationHelper;
import com.raltarex.motor.base.utils.RaltarexFontUtils;
import com.raltarex.motor.base.utils.PhoneUtil;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.ServiceStationBean;

public class ServiceStationAdapter extends ComIovBaseAdapter<ServiceStationBean, ServiceStationAdapter.StationViewHolder> {

    /**
     * User location. Both values stay null until setLocation receives two non-null values, and
     * while they are null the computed-distance fallback is skipped.
     */
    private Double mLatitude, mLongitude;

    public ServiceStationAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_hold_service_station_item;
    }

    @Override
    public int getEmptyText() {
        return R.string.noServiceOutletsTxt;
    }

    /**
     * If either coordinate is null the call is ignored and any earlier location is kept. Otherwise
     * all rows are re-bound, because every row's distance may change.
     */
    public void setLocation(Double latitude, Double longitude) {
        if (latitude == null || longitude == null) return;
        mLatitude = latitude;
        mLongitude = longitude;
        notifyDataSetChanged();
    }

    /**
     * Haversine distance in kilometres.
     */
    public double calculateDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        // The angles are converted to radians because Math.sin and Math.cos expect them. For
        // example, (0, 0) to (0, 1) gives a = 0 and b of about 0.008727, so c is about 7.615e-5, d
        // is about 0.017453, and times 6371 the result is about 111.19 km.
        latitude1 = Math.toRadians(latitude1);
        longitude1 = Math.toRadians(longitude1);
        latitude2 = Math.toRadians(latitude2);
        longitude2 = Math.toRadians(longitude2);
        double a = (latitude2 - latitude1) / 2;
        double b = (longitude2 - longitude1) / 2;
        double c = Math.sin(a) * Math.sin(a) + Math.cos(latitude1) * Math.cos(latitude2) * Math.sin(b) * Math.sin(b);
        double d = 2 * Math.atan2(Math.sqrt(c), Math.sqrt(1 - c));
        return d * 6371;
    }

    @Override
    public StationViewHolder getViewHolder(View root) {
        return new StationViewHolder(root);
    }

    @Override
    public void onBindView(@NonNull StationViewHolder viewHolder, ServiceStationBean itemData, int position) {
        viewHolder.nameView.setText(TextUtils.isEmpty(itemData.getOutletsShortName()) ? "" : itemData.getOutletsShortName());
        viewHolder.addressView.setText(TextUtils.isEmpty(itemData.getAddress()) ? "" : itemData.getAddress());
        // The navigate icon starts hidden and is shown only once both coordinates parse, so a
        // recycled row never keeps a stale icon.
        viewHolder.navIconView.setVisibility(View.GONE);
        Double aLa = null, aLo = null;
        if (!TextUtils.isEmpty(itemData.getAddressLatitude()) && !TextUtils.isEmpty(itemData.getAddressLongitude())) {
            try {
                aLa = Double.parseDouble(itemData.getAddressLatitude());
                aLo = Double.parseDouble(itemData.getAddressLongitude());
                // aLa and aLo are reassigned above, so the lambda needs these effectively final
                // copies.
                double finalALa = aLa;
                double finalALo = aLo;
                viewHolder.navIconView.setVisibility(View.VISIBLE);
                viewHolder.navIconView.setOnClickListener(v -> LocationHelper.getInstance().startNavigation(getmContext(), finalALa, finalALo));
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        String distance = "--" + SwitchUnitUtils.getInstance().getUnitLabel();
        // The stored distance is scaled by 0.001 before formatting, the same scale as
        // calculateDistance's kilometres, so 2500 becomes 2.5. A zero value counts as missing and
        // falls back to computing the distance, or to dashes with the unit label.
        if (itemData.getDistance() != 0){
            distance = SwitchUnitUtils.getInstance().formatWithUnit(itemData.getDistance() * 0.001f);
        }else {
            if (aLa != null && aLo != null && mLatitude != null && mLongitude != null) {
                double d = calculateDistance(mLatitude, mLongitude, aLa, aLo);
                distance = SwitchUnitUtils.getInstance().formatWithUnit(d);
            }
        }
        viewHolder.distanceView.setText(ResourcesUtils.getString2(R.string.wildcardDistanceTxt) + distance);
        if (!TextUtils.isEmpty(itemData.getOutletsPhone())) {
            viewHolder.callView.setVisibility(View.VISIBLE);
            viewHolder.callView.setOnClickListener(v -> PhoneUtil.dial(getmContext(), itemData.getOutletsPhone()));
        } else {
            viewHolder.callView.setVisibility(View.GONE);
        }
    }

    public static class StationViewHolder extends BaseIovViewHolder {

        public TextView nameView, addressView, distanceView, callView;
        public ImageView navIconView;

        public StationViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_station_item_name);
            this.addressView = itemView.findViewById(R.id.tv_station_item_address);
            this.distanceView = itemView.findViewById(R.id.tv_station_item_distance);
            this.callView = itemView.findViewById(R.id.tv_station_item_call);
            this.navIconView = itemView.findViewById(R.id.iv_station_nav_icon);
            RaltarexFontUtils.applyMontserratMedium(nameView);
        }

    }

}
