package com.raltarex.motor.motorcycle.presenter.virtual;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.motorcycle.view.IDiagnosisView;

/**
 * Empty subclass; all behaviour comes from ComIovPresenter.
 */
public class VirtualDiagnosisPresenter<V extends IDiagnosisView> extends ComIovPresenter<V> {
}
