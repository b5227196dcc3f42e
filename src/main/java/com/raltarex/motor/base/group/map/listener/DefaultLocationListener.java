/*
 * Base listener that always reports itself active and ignores errors, so subclasses only need to
 * implement onLocation.
 */
package com.raltarex.motor.base.group.map.listener;

import android.location.Location;

public abstract class DefaultLocationListener<Loc extends Location> implements ILocationListener<Loc> {

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onError(String error) {
    }
}
