/*
 * Provides a Runnable that hands a stored DtcResponse to the presenter's diagnosis view when it
 * runs.
 */
package com.raltarex.motor.motorcycle.presenter.virtual;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.motorcycle.entity.DtcResponse;
import com.raltarex.motor.motorcycle.view.IDiagnosisView;

/**
 * Adds no methods of its own; all behaviour comes from ComIovPresenter.
 */
public class VirtualDiagnosisPresenter<V extends IDiagnosisView> extends ComIovPresenter<V> {

    /**
     * Both fields must be set before run; the response, null included, is passed to the view
     * unchanged.
     */
    static class ShowDtcResponseTask implements Runnable {
        public DtcResponse dtcResponse;

        public VirtualDiagnosisPresenter presenter;


        @Override
        public void run() {
            ((IDiagnosisView) presenter.view).showDtcResponse(dtcResponse);
        }
    }
}
