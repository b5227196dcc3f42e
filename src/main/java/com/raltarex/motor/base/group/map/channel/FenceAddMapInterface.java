/*
 * Declares map operations to set a rectangle or round shape by size, set and read a center
 * address, and read a center point and a list of points.
 */
package com.raltarex.motor.base.group.map.channel;

import com.raltarex.motor.entity.map.PointLocationBean;

import java.util.List;

public interface FenceAddMapInterface {
    void setRectangle(int scope, int height);

    void setRound(int radius);

    void setCenterAddress(String address);

    String getCenterAddress();

    PointLocationBean getCenterPoint();

    List<PointLocationBean> getPointsList();
}
