/*
 * Lets the user place an electronic fence, either a circle or a rectangle, centred on the map's
 * camera target. Every camera change or moveToLocation call goes through updateCenter. It stores
 * the centre, redraws the active shape there, and restarts an 800 ms timer whose runnable asks the
 * presenter to reverse-geocode the centre. The answer returns through onAddressSearched and
 * becomes the marker title. setRound and setRectangle switch the shape, remove the other shape's
 * overlays and redraw; sizes are kept in kilometres and converted only when drawing.
 */
package com.raltarex.motor.lib.map.view;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.raltarex.motor.base.group.map.channel.FenceAddMapInterface;
import com.raltarex.motor.base.group.map.presenter.LocationSearchPresenter;
import com.raltarex.motor.base.group.map.view.ILocationSearchView;
import com.raltarex.motor.entity.map.PointLocationBean;
import com.raltarex.motor.lib.amap.R;
import com.raltarex.motor.lib.map.util.MapUtils;
import com.raltarex.motor.lib.utils.DensityUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class FenceAddAMapView extends BaseAMapView<LocationSearchPresenter> implements FenceAddMapInterface, ILocationSearchView {

    public LatLng center;
    /**
     * Chooses which shape updateCenter redraws; only setRound and setRectangle change it.
     */
    public boolean isRound = true; //默认圆形电子围栏
    public String centerAddress;
    public Polygon polygon; //矩形 多边形
    public Polyline polyline; //矩形 虚线框
    public Circle circle; //圆形 电子围栏
    public int roundRadius = 3; //默认围栏半径 3公里
    public int rectWidth = 3; //默认矩形电子围栏 宽 单位 公里
    public int rectHeight = 3; //默认矩形电子围栏 高 单位 公里
    /**
     * Filled only by drawRectangle, with the four corners plus one closing point.
     */
    public List<PointLocationBean> pointsList;

    @Override
    public boolean isLocationSupported() {
        // Turns off the base class's automatic locate-and-centre in onComplete, so the centre
        // comes from camera movement or explicit moveToLocation calls.
        return false;
    }

    @Override
    public void setRound(int radius) {
        isRound = true;
        roundRadius = radius;
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        // Before any camera change the centre is null, so only the size is stored here and the
        // circle is drawn on the next updateCenter.
        if (center != null) {
            drawCircle(center, roundRadius);
        }
    }

    @Override
    public void setRectangle(int width, int height) {
        isRound = false;
        if (circle != null) {
            circle.remove();
            circle = null;
        }
        rectWidth = width;
        rectHeight = height;
        if (center != null) {
            drawRectangle(center, rectWidth, rectHeight);
        }
    }

    @Override
    public PointLocationBean getCenterPoint() {
        return toLocationBean(center);
    }

    /**
     * center must be non-null, because reading fields from null throws; getCenterPoint therefore
     * needs a centre to have been set first.
     */
    public static PointLocationBean toLocationBean(LatLng center) {
        return new PointLocationBean(center.latitude, center.longitude);
    }

    @Override
    public String getCenterAddress() {
        return centerAddress;
    }

    @Override
    public void setCenterAddress(String address) {
        centerAddress = address;
        updateMarkerTitle(address);
    }

    @Override
    public List<PointLocationBean> getPointsList() {
        return pointsList;
    }

    /**
     * Created during field initialisation, so it posts to the looper of the thread that constructs
     * this view.
     */
    public final Handler handler = new Handler();
    // 延迟按中心点逆地理编码查询地址
    public final Runnable geocodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPresenter != null) {
                // Reads center when it runs, so after a burst of moves it geocodes only the latest
                // centre.
                mPresenter.searchByCoordinate(center.latitude, center.longitude);
            }
        }
    };

    @Override
    public void onAddressSearched(String place, String address) {
        // Falls back to the full address when no place name came back; centerAddress is stored
        // even if both are empty, but the title changes only for non-empty text.
        if (TextUtils.isEmpty(place)) {
            place = address;
        }
        centerAddress = place;
        if (!TextUtils.isEmpty(centerAddress)) {
            if (locationMarker != null) {
                updateMarkerTitle(centerAddress);
            }
        }
    }

    @Override
    public void moveToLocation(double latitude, double longitude) {
        super.moveToLocation(latitude, longitude);
        // Updates the centre at once rather than waiting for a camera callback, so the shape and
        // the address search follow the move.
        updateCenter(new LatLng(latitude, longitude));
    }

    @Override
    public void onComplete() {
        // super.onComplete creates the map first, and the listeners below need getMap to be ready.
        super.onComplete();
        if (mMapView != null) {
            mMapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(12));
            // Both the ongoing and the finishing camera callbacks recentre, so the fence follows a
            // drag while it happens.
            mMapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    //坐标变化检测
                    updateCenter(cameraPosition.target);
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    //坐标变化检测
                    updateCenter(cameraPosition.target);
                }
            });
            mMapView.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Drops any pending geocode so the runnable cannot call the presenter after the view is
        // torn down.
        handler.removeCallbacks(geocodeRunnable);
        super.onDestroy(owner);
    }

    public final void updateCenter(LatLng point) {
        center = point;
        showMapPoint(center.latitude, center.longitude);
        // Remove-then-post debounces the search: moves 300 ms apart keep pushing it back, and it
        // runs 800 ms after the last move.
        handler.removeCallbacks(geocodeRunnable);
        handler.postDelayed(geocodeRunnable, 800);
        if (isRound) {
            drawCircle(center, roundRadius);
        } else {
            drawRectangle(center, rectWidth, rectHeight);
        }
    }

    /**
     * 绘制圆形电子围栏
     *
     * @param radius 单位公里
     */
    public final void drawCircle(LatLng center, int radius) {
        if (center != null && mMapView != null) {
            if (circle != null) {
                circle.setCenter(center);
                // Radius in kilometres times 1000, so the default of 3 becomes 3000.
                circle.setRadius(radius * 1000);
                return;
            }
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(center);
            circleOptions.radius(radius * 1000);
            circleOptions.fillColor(ResourcesUtils.getColor2(R.color.clr_F08108_20));
            circleOptions.strokeWidth(DensityUtils.dpToPx(1));
            circleOptions.strokeColor(ResourcesUtils.getColor2(R.color.clr_F08108));
            circleOptions.setStrokeDottedLineType(0);
            circle = mMapView.getMap().addCircle(circleOptions);
        }
    }

    /**
     * 绘制矩形 电子围栏
     *
     * @param center        圆心
     * @param widthMeters   宽 单位公里
     * @param heightMeters  高 单位公里
     */
    public final void drawRectangle(LatLng center, int widthMeters, int heightMeters) {
        if (center != null && mMapView != null) {
            List<LatLng> vertices = MapUtils.calculateRectanglePoints(center, widthMeters, heightMeters);
            LatLng latLng = vertices.get(0);
            // Appends a point 0.0000001 degrees away from the first corner so the outline runs
            // back to where it started, giving five vertices.
            vertices.add(new LatLng(latLng.latitude + 0.0000001, latLng.longitude + 0.0000001));
            pointsList = vertices.stream().map(new Function<LatLng, PointLocationBean>() {
                @Override
                public PointLocationBean apply(LatLng latLng) {
                    return toLocationBean(latLng);
                }
            }).collect(Collectors.toList());
            // When both overlays exist they are reshaped in place instead of being added again.
            if (this.polygon != null && this.polyline != null) {
                this.polygon.setPoints(vertices);
                this.polyline.setPoints(vertices);
                return;
            }
            //添加多边形
            PolygonOptions options = new PolygonOptions();
            options.addAll(vertices);
            options.fillColor(ResourcesUtils.getColor2(R.color.clr_F08108_20));
            // The polygon supplies only the fill; its outline is transparent so that the dashed
            // polyline below draws the border.
            options.strokeColor(Color.TRANSPARENT); //透明
            this.polygon = mMapView.getMap().addPolygon(options);

            //添加虚线
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(vertices);
            polylineOptions.width(DensityUtils.dpToPx(1)).color(ResourcesUtils.getColor2(R.color.clr_F08108));
            polylineOptions.setDottedLine(true);//是否绘制成虚线
            polylineOptions.geodesic(false);//是否绘制成大地线
            polylineOptions.setDottedLineType(0);
            polylineOptions.lineJoinType(PolylineOptions.LineJoinType.LineJoinRound);//连接类型
            this.polyline = mMapView.getMap().addPolyline(polylineOptions);
        }
    }

    public final void updateMarkerTitle(String title1) {
        if (!TextUtils.isEmpty(title1) && locationMarker != null) {
            // Titles longer than 15 characters are cut to 15 and followed by "...", so a
            // 20-character address shows as 18 characters.
            if (title1.length() > 15) {
                title1 = title1.substring(0, 15) + "...";
            }
            locationMarker.setTitle(title1);
            locationMarker.showInfoWindow();
        }
    }
}
