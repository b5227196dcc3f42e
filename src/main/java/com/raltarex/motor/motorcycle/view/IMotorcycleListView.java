/*
 * View contract for motorcycle lists. notifyIfEmpty posts a MotorcycleNoneEvent on the RxBus when
 * the given list is null or empty.
 */
package com.raltarex.motor.motorcycle.view;

import com.raltarex.motor.entity.event.MotorcycleNoneEvent;
import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.lib.utils.rx.RxBus;

import java.util.List;

public interface IMotorcycleListView extends IBaseIovView {

    default void notifyIfEmpty(List motorcyclePosDtoList) {
        if (motorcyclePosDtoList == null || motorcyclePosDtoList.isEmpty()) {
            RxBus.getInstance().post(new MotorcycleNoneEvent());
        }
    }
}
