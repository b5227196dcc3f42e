/*
 * Draws a recorded ride on the map. addRecordLine converts every point in place through
 * transformCoordinate and marks the first and last points with start and end icons through
 * addMarker2. It then draws the whole route as one polyline and fits the camera to it.
 */
package com.raltarex.motor.lib.map.view;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.raltarex.motor.base.group.map.channel.RecordDetailsMapInterface;
import com.raltarex.motor.entity.map.AppLocationBean;
import com.raltarex.motor.lib.amap.R;
import com.raltarex.motor.lib.utils.GpsUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailsAMapView extends BaseAMapView implements RecordDetailsMapInterface {

    @Override
    public boolean isLocationSupported() {
        return false;
    }

    /**
     * Adds a flat, non-draggable marker centred on the point, using the given icon; nothing is
     * added when mMapView is null. The marker is not kept, so this class cannot move or remove it
     * later.
     */
    public void addMarker2(double lat, double lng, int resId) {
        if (mMapView == null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(lat, lng));
        options.title("").snippet("");
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromResource(resId));
        options.setFlat(true);
        options.anchor(0.5f, 0.5f);
        mMapView.getMap().addMarker(options);
    }

    /**
     * Overwrites the bean's latitude and longitude with the converted pair, changing the caller's
     * object; converting the same bean twice applies the conversion twice.
     */
    public static void transformCoordinate(AppLocationBean bean) {
        double[] doubles = GpsUtils.wgsToGcj(bean.getLatitude(), bean.getLongitude());
        bean.setLatitude(doubles[0]);
        bean.setLongitude(doubles[1]);
    }

    @Override
    public void addRecordLine(List<AppLocationBean> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        // A line needs at least two points; with only one point nothing is drawn and the bean
        // stays unconverted.
        if (points.size() < 2) {
            return;
        }
        // This check runs before any conversion, so beans are left untouched when there is no map.
        if (mMapView == null) {
            return;
        }
        // The caller's beans are converted in place, and the loop below reads the converted
        // values.
        points.forEach(appLocationBean -> transformCoordinate(appLocationBean));
        List<LatLng> tmpLatLngs = new ArrayList<>();
        // Index 0 gets the start icon and the last index the end icon; with two points, i=0 is the
        // start and i=1 the end. Every point, marked or not, goes into the polyline.
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) { // 添加起点坐标
                addMarker2(points.get(i).getLatitude(), points.get(i).getLongitude(),
                        R.mipmap.ic_icon_map_line_start);
            } else if ( i == points.size() - 1) { // 添加终点坐标
                addMarker2(points.get(i).getLatitude(), points.get(i).getLongitude(),
                        R.mipmap.ic_icon_map_line_end);
            }
            // 添加坐标，画线
            tmpLatLngs.add(new LatLng(points.get(i).getLatitude(), points.get(i).getLongitude()));
        }
        // 初始化绘制线
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(tmpLatLngs);
        // Line width is the dp_4 dimension in pixels, and the colour comes from the clr_19BE33
        // resource.
        polylineOptions.width(ResourcesUtils.getDimensionPx(R.dimen.dp_4));
        polylineOptions.color(ResourcesUtils.getColor2(R.color.clr_19BE33));
        // 开始绘制线
        mMapView.getMap().addPolyline(polylineOptions);
        // 处理畅览状态
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng latLng : tmpLatLngs) {
            boundsBuilder.include(latLng);
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                ResourcesUtils.getDimensionPx(R.dimen.dp_24));
        // Bounds are built from every point of the route. A padding of dp_24 is applied.
        mMapView.getMap().moveCamera(cameraUpdate);
    }

}
