/*
 * Host stand-in (Robolectric) for the AMap renderer's view, which loads native libraries: the view
 * is an empty FrameLayout whose engine does nothing (its lifecycle calls are no-ops), and its map
 * is a ShadowStandInAMap that keeps what the app puts on it as data.
 */
package com.raltarex.motor.host;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

@Implements(MapView.class)
public class ShadowStandInMapView extends ShadowViewGroup {
    @RealObject
    private MapView realView;
    private AMap map;

    @Implementation
    protected IMapFragmentDelegate getMapFragmentDelegate() {
        // Every delegate call but onCreateView answers a default value, so lifecycle calls and
        // drawing do nothing, unlike AMap's delegate, which runs the native map engine.
        return (IMapFragmentDelegate) Proxy.newProxyInstance(IMapFragmentDelegate.class.getClassLoader(),
                new Class<?>[]{IMapFragmentDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCreateView")) {
                        // a plain area where the map would be drawn
                        View engineView = new View(realView.getContext());
                        engineView.setBackgroundColor(0xFFE4E8EB);
                        return engineView;
                    }
                    return ShadowStandInAMap.defaultValue(method.getReturnType());
                });
    }

    @Implementation
    public AMap getMap() {
        if (map == null) {
            map = ReflectionHelpers.callConstructor(AMap.class, ReflectionHelpers.ClassParameter.from(IAMap.class, null));
            ShadowStandInAMap shadow = Shadow.extract(map);
            shadow.view = realView;
        }
        return map;
    }
}
