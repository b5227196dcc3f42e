/*
 * Host stand-in (Robolectric) for the AMap renderer, which needs its native libraries: the map of a
 * ShadowStandInMapView. It draws nothing. It keeps the camera and the SDK's own marker, circle,
 * polygon and polyline objects as data (their overlay layer is a proxy that records which are on
 * the map and which info window is open), moves the camera as the camera updates ask and tells the
 * camera listener, and gives the my-location listeners the phone's last known position.
 */
package com.raltarex.motor.host;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.interfaces.IUiSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Implements(AMap.class)
public class ShadowStandInAMap {
    /** The SDK's zoom range (standard map). */
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 20;
    /** Web Mercator: the world is 256 px wide at zoom 0. */
    private static final double TILE = 256;

    /** The map view, for its size when a camera update fits bounds. */
    public View view;
    /** The SDK starts on Beijing at zoom 10. */
    public CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    public int mapType = AMap.MAP_TYPE_NORMAL;
    public boolean myLocationEnabled;
    public MyLocationStyle myLocationStyle;
    public final List<AMap.OnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
    public AMap.OnCameraChangeListener cameraListener;
    public AMap.InfoWindowAdapter infoWindowAdapter;
    /** The overlays on the map by id, in the order they were added. */
    public final Map<String, BaseOverlay> overlays = new LinkedHashMap<>();
    /** The marker whose info window is open, or null. */
    public String infoWindowOf;
    private final IGlOverlayLayer layer = (IGlOverlayLayer) Proxy.newProxyInstance(
            IGlOverlayLayer.class.getClassLoader(), new Class<?>[]{IGlOverlayLayer.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "removeOverlay":
                        if (args[0].equals(infoWindowOf)) {
                            infoWindowOf = null;
                        }
                        return overlays.remove(args[0]) != null;
                    case "showInfoWindow":
                        // Only the marker's id is kept: the adapter from setInfoWindowAdapter is
                        // never asked for a view, where the SDK asks it for the window's contents.
                        infoWindowOf = (String) args[0];
                        return null;
                    case "hideInfoWindow":
                        if (args[0].equals(infoWindowOf)) {
                            infoWindowOf = null;
                        }
                        return null;
                    default:
                        return defaultValue(method.getReturnType());
                }
            });
    private UiSettings uiSettings;
    private int nextId;

    @Implementation
    public void setMapType(int type) {
        mapType = type;
    }

    @Implementation
    public UiSettings getUiSettings() {
        if (uiSettings == null) {
            // the buttons and gestures it switches belong to the drawn map, which there is none of
            uiSettings = new UiSettings((IUiSettings) Proxy.newProxyInstance(IUiSettings.class.getClassLoader(),
                    new Class<?>[]{IUiSettings.class}, (proxy, method, args) -> defaultValue(method.getReturnType())));
        }
        return uiSettings;
    }

    @Implementation
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    @Implementation
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        locate();
    }

    @Implementation
    public void addOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) {
        myLocationListeners.add(listener);
        locate();
    }

    @Implementation
    public void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    @Implementation
    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Implementation
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Implementation
    public void moveCamera(CameraUpdate update) {
        AbstractCameraUpdateMessage message = update.getCameraUpdateFactoryDelegate();
        LatLng target = camera.target;
        float zoom = camera.zoom;
        // Only position and bounds updates are read; any other kind of update leaves target and
        // zoom as they were, where the SDK would still move or zoom the map.
        if (message.nowType == AbstractCameraUpdateMessage.Type.newCameraPosition) {
            // newLatLng(Zoom) give a position, zoomTo a zoom alone
            CameraPosition position = message.cameraPosition;
            if (position != null && position.target != null) {
                target = position.target;
            }
            if (position != null && !Float.isNaN(position.zoom)) {
                zoom = position.zoom;
            } else if (!Float.isNaN(message.zoom)) {
                zoom = message.zoom;
            }
        } else if (message.nowType == AbstractCameraUpdateMessage.Type.newLatLngBounds && message.bounds != null) {
            LatLngBounds bounds = message.bounds;
            target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            // Only paddingLeft is taken, for every side, where the SDK's newLatLngBoundsRect keeps
            // each side's own padding.
            zoom = fitZoom(bounds, message.paddingLeft);
        }
        // Tilt and bearing go back to 0 on every move, where the SDK keeps them unless the update
        // itself changes them.
        camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), 0, 0);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    @Implementation
    public Marker addMarker(MarkerOptions options) {
        String id = newId("Marker");
        return add(id, new Marker(layer, options, id));
    }

    @Implementation
    public Circle addCircle(CircleOptions options) {
        String id = newId("Circle");
        return add(id, new Circle(layer, options, id));
    }

    @Implementation
    public Polygon addPolygon(PolygonOptions options) {
        String id = newId("Polygon");
        return add(id, new Polygon(layer, options, id));
    }

    @Implementation
    public Polyline addPolyline(PolylineOptions options) {
        String id = newId("Polyline");
        return add(id, new Polyline(layer, options, id));
    }

    /** The zoom at which the bounds fill the view less the padding on each side. */
    public float fitZoom(LatLngBounds bounds, int padding) {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        double lngShare = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double latShare = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double byWidth = lngShare > 0 ? log2((width - 2 * padding) / (TILE * lngShare)) : MAX_ZOOM;
        double byHeight = latShare > 0 ? log2((height - 2 * padding) / (TILE * latShare)) : MAX_ZOOM;
        return (float) Math.min(byWidth, byHeight);
    }

    /** The map as text: the camera, then each overlay. */
    public String describe() {
        StringBuilder text = new StringBuilder(String.format(Locale.ROOT, "centre %s zoom %.1f", point(camera.target), camera.zoom));
        for (BaseOverlay overlay : overlays.values()) {
            text.append("\n  ");
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                text.append("marker ").append(point(marker.getPosition()));
                if (marker.getTitle() != null && !marker.getTitle().isEmpty()) {
                    text.append(" \"").append(marker.getTitle()).append('"');
                }
                if (marker.getId().equals(infoWindowOf)) {
                    text.append(" [info window]");
                }
            } else if (overlay instanceof Circle) {
                Circle circle = (Circle) overlay;
                text.append(String.format(Locale.ROOT, "circle %s radius %.0f m", point(circle.getCenter()), circle.getRadius()));
            } else if (overlay instanceof Polygon) {
                text.append("polygon ").append(points(((Polygon) overlay).getPoints()));
            } else if (overlay instanceof Polyline) {
                text.append("line ").append(points(((Polyline) overlay).getPoints()));
            }
        }
        return text.toString();
    }

    /** What the SDK's location layer does: the phone's position goes to the my-location listeners. */
    private void locate() {
        // The listeners hear only here, when the layer is enabled or a listener is added, and only
        // the newest last known fix; the SDK's location layer keeps sending fixes at the style's
        // interval, and the style kept in myLocationStyle is never read.
        if (!myLocationEnabled || myLocationListeners.isEmpty() || view == null) {
            return;
        }
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (newest != null) {
            for (AMap.OnMyLocationChangeListener listener : new ArrayList<>(myLocationListeners)) {
                listener.onMyLocationChange(newest);
            }
        }
    }

    private <T extends BaseOverlay> T add(String id, T overlay) {
        overlays.put(id, overlay);
        return overlay;
    }

    private String newId(String kind) {
        return kind + nextId++;
    }

    private static String points(List<LatLng> points) {
        StringBuilder text = new StringBuilder();
        for (LatLng point : points) {
            text.append(text.length() > 0 ? " " : "").append(point(point));
        }
        return text.toString();
    }

    private static String point(LatLng point) {
        return point == null ? "-" : String.format(Locale.ROOT, "%.5f,%.5f", point.latitude, point.longitude);
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class || type == long.class || type == float.class || type == double.class || type == short.class || type == byte.class) {
            return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
        }
        return type == char.class ? '\0' : null;
    }
}
