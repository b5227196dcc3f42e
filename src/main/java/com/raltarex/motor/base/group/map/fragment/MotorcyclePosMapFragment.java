/*
 * Forwards addMotorcyclePos to the inherited view only when that view implements
 * MotorcyclePosMapInterface; otherwise, including when the view is null, the call does nothing.
 */
package com.raltarex.motor.base.group.map.fragment;

import com.raltarex.motor.base.group.map.channel.MotorcyclePosMapInterface;
import com.raltarex.motor.base.group.map.view.IMapBaseView;

public abstract class MotorcyclePosMapFragment<View extends IMapBaseView> extends MapBaseFragment<View> implements MotorcyclePosMapInterface {

    @Override
    public void addMotorcyclePos(double latitude, double longitude) {
        if (mBaseIovView instanceof MotorcyclePosMapInterface) {
            ((MotorcyclePosMapInterface) mBaseIovView).addMotorcyclePos(latitude, longitude);
        }
    }

}
