/*
 * Declares one map operation that draws a line from a list of locations.
 */
package com.raltarex.motor.base.group.map.channel;

import com.raltarex.motor.entity.map.AppLocationBean;

import java.util.List;

public interface RecordDetailsMapInterface {
    void addRecordLine(List<AppLocationBean> list);
}
