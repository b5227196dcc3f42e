package com.raltarex.motor.motorcycle.presenter.virtual;

import com.raltarex.motor.motorcycle.entity.DtcResponse;
import com.raltarex.motor.motorcycle.view.IDiagnosisView;

/**
 * Runnable that delivers a DTC response to the diagnosis view; both fields must be set before it
 * runs.
 */
class VirtualDiagnosisPresenter$1 implements Runnable {
    public DtcResponse dtcResponse;

    public VirtualDiagnosisPresenter presenter;


    @Override
    public void run() {
        ((IDiagnosisView) presenter.view).showDtcResponse(dtcResponse);
    }
}
