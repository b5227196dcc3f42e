/*
 * Stand-in for the phone's Bluetooth LE scanner in range of the StandInMotorcycles, which can't be had
 * here: the motorcycles are devices. A scan started finds each parked motorcycle whose advertisement
 * matches one of the scan's filters (any, without filters), reported once, posted on the main looper.
 */
package com.raltarex.motor.host;

import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.List;

@Implements(BluetoothLeScanner.class)
public class ShadowStandInLeScanner extends ShadowBluetoothLeScanner {

    @Implementation
    protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        super.startScan(filters, settings, callback);
        Handler main = new Handler(Looper.getMainLooper());
        for (ScanResult result : found(filters)) {
            main.post(() -> {
                // A scan stopped in the meantime reports nothing.
                if (getScanCallbacks().contains(callback)) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            });
        }
    }

    @Implementation
    protected int startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
        int status = super.startScan(filters, settings, callbackIntent);
        ArrayList<ScanResult> results = found(filters);
        if (!results.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getActiveScans().stream().noneMatch(p -> callbackIntent.equals(p.pendingIntent()))) {
                    return;
                }
                Intent extras = new Intent();
                extras.putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results);
                extras.putExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
                try {
                    callbackIntent.send(RuntimeEnvironment.getApplication(), 0, extras);
                } catch (PendingIntent.CanceledException e) {
                    // The receiver is gone.
                }
            });
        }
        return status;
    }

    /** The parked motorcycles this scan sees. */
    private static ArrayList<ScanResult> found(List<ScanFilter> filters) {
        ArrayList<ScanResult> results = new ArrayList<>();
        for (StandInMotorcycle m : StandInMotorcycle.inRange()) {
            ScanResult r = m.scanResult();
            if (filters == null || filters.isEmpty() || filters.stream().anyMatch(f -> f.matches(r))) {
                results.add(r);
            }
        }
        return results;
    }
}
