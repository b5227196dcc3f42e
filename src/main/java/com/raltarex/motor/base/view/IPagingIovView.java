/*
 * Marker interface that adds nothing to the base view contract.
 */
package com.raltarex.motor.base.view;

import com.raltarex.motor.lib.base.presenter.IBaseIovView;

public interface IPagingIovView extends IBaseIovView {

}
