/*
 * View contract for diagnostics: the presenter hands back a DTC response to display.
 */
package com.raltarex.motor.motorcycle.view;

import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.motorcycle.entity.DtcResponse;

/**
 * <pre>
 *     desc  : DTC诊断
 * </pre>
 */
public interface IDiagnosisView extends IBaseIovView {

    void showDtcResponse(DtcResponse response);

}
