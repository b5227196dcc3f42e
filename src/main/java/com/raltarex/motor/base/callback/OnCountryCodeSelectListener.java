/*
 * Callback that receives a chosen country's name and code.
 */
package com.raltarex.motor.base.callback;

public interface OnCountryCodeSelectListener {
    void onCountryCodeSelected(String name, String code);
}
