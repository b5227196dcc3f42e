/*
 * Forwards each FenceAddMapInterface call to the inherited view field mBaseIovView, but only when
 * that view itself implements the interface. The instanceof test is false for a null view, so both
 * a missing view and a view without the interface lead to the same result. In that case the
 * setters do nothing and the getters return null. Subclasses supply the concrete view type through
 * the generic parameter.
 */
package com.raltarex.motor.base.group.map.fragment;

import com.raltarex.motor.base.group.map.channel.FenceAddMapInterface;
import com.raltarex.motor.base.group.map.view.IMapBaseView;
import com.raltarex.motor.entity.map.PointLocationBean;

import java.util.List;

public abstract class FenceAddMapFragment<View extends IMapBaseView> extends MapBaseFragment<View> implements FenceAddMapInterface {


    @Override
    public void setRectangle(int scope, int height) {
        if (mBaseIovView instanceof FenceAddMapInterface) {
            ((FenceAddMapInterface) mBaseIovView).setRectangle(scope, height);
        }
    }

    @Override
    public void setRound(int radius) {
        if (mBaseIovView instanceof FenceAddMapInterface) {
            ((FenceAddMapInterface) mBaseIovView).setRound(radius);
        }
    }

    @Override
    public void setCenterAddress(String address) {
        if (mBaseIovView instanceof FenceAddMapInterface) {
            ((FenceAddMapInterface) mBaseIovView).setCenterAddress(address);
        }
    }

    @Override
    public String getCenterAddress() {
        if (mBaseIovView instanceof FenceAddMapInterface) {
            return ((FenceAddMapInterface) mBaseIovView).getCenterAddress();
        }
        // Reached when the view is null or lacks the interface, so callers must handle null.
        return null;
    }

    @Override
    public PointLocationBean getCenterPoint() {
        if (mBaseIovView instanceof FenceAddMapInterface) {
            return ((FenceAddMapInterface) mBaseIovView).getCenterPoint();
        }
        return null;
    }

    @Override
    public List<PointLocationBean> getPointsList() {
        if (mBaseIovView instanceof FenceAddMapInterface) {
            return ((FenceAddMapInterface) mBaseIovView).getPointsList();
        }
        // Null here rather than an empty list, so callers must check before iterating.
        return null;
    }
}
