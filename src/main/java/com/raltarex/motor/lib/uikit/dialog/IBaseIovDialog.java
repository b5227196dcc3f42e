package com.raltarex.motor.lib.uikit.dialog;

/**
 * Marker interface for dialogs.
 */
public interface IBaseIovDialog {
}
