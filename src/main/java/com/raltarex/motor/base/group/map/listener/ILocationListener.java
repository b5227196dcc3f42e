package com.raltarex.motor.base.group.map.listener;

import android.location.Location;

public interface ILocationListener<Loc extends Location> {
    void onLocation(Location location);

    boolean isActive();

    void onError(String error);

}
