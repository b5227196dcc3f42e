package com.raltarex.motor.motorcycle.bluetooth.v2;

import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.log.LogWriteUtils;
import com.seldetia.decorelink.sdk.callback.DLResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts the engine's Kotlin result callback to a plain boolean: the full result is logged, then
 * only its success flag reaches onResult.
 */
public abstract class DLResultListener implements Function1<DLResult, Unit> {
    @Override
    public Unit invoke(DLResult dlResult) {
        LogWriteUtils.writeLog(GsonHelper.toJson(dlResult));
        // Assumes dlResult is non-null; a null result would throw here.
        onResult(dlResult.getSuccess());
        return null;
    }

    abstract public void onResult(boolean result);
}
