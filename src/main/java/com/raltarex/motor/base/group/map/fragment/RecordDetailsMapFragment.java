/*
 * Forwards addRecordLine, with its location list unchanged, to the inherited view only when that
 * view implements RecordDetailsMapInterface; otherwise, including when the view is null, the call
 * is dropped.
 */
package com.raltarex.motor.base.group.map.fragment;

import com.raltarex.motor.base.group.map.channel.RecordDetailsMapInterface;
import com.raltarex.motor.base.group.map.view.IMapBaseView;
import com.raltarex.motor.entity.map.AppLocationBean;

import java.util.List;

public abstract class RecordDetailsMapFragment<View extends IMapBaseView> extends MapBaseFragment<View> implements RecordDetailsMapInterface {

    @Override
    public void addRecordLine(List<AppLocationBean> list) {
        if (mBaseIovView instanceof RecordDetailsMapInterface) {
            ((RecordDetailsMapInterface) mBaseIovView).addRecordLine(list);
        }
    }
}
