/*
 * Supplies the text ComBottomSheetDialog shows for each row.
 */
package com.raltarex.motor.lib.uikit.dialog;

public interface IBottomData {
    String getName();
}
