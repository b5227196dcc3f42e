/*
 * Callback that receives the setting string read from the loaded page.
 */
package com.raltarex.motor.dweb.container;

public interface OnLoadPageSettingListener {
    void onPageSetting(String setting);
}
