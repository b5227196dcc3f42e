/*
 * Stand-in for the phone's Bluetooth LE scanner in range of the StandInMotorcycles, which can't be had
 * here: the motorcycles are devices. A scan started finds each parked motorcycle that advertises (one
 * that no phone holds a link to) and whose advertisement matches one of the scan's filters (any, without
 * filters), reported once, posted on the main looper; a running scan finds a motorcycle when it starts
 * advertising again.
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
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Implements(BluetoothLeScanner.class)
public class ShadowStandInLeScanner extends ShadowBluetoothLeScanner {
    /** The scanners that scanned, whose running scans hear a motorcycle that starts advertising. */
    private static final Set<ShadowStandInLeScanner> SCANNERS = Collections.synchronizedSet(new LinkedHashSet<>());

    @Implementation
    protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        super.startScan(filters, settings, callback);
        SCANNERS.add(this);
        for (ScanResult result : found(filters)) {
            report(callback, result);
        }
    }

    private void report(ScanCallback callback, ScanResult result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A scan stopped in the meantime reports nothing.
            if (getScanCallbacks().contains(callback)) {
                // Every result carries CALLBACK_TYPE_ALL_MATCHES whatever the settings ask, and a
                // motorcycle is reported once, at start or when it advertises again, whereas
                // Android keeps reporting a device while it advertises.
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        });
    }

    /** A parked motorcycle advertises again (its link ended): the running scans that it matches find it. */
    static void advertised(StandInMotorcycle m) {
        if (!StandInMotorcycle.inRange().contains(m) || !m.advertising()) {
            return;
        }
        ScanResult r = m.scanResult();
        for (ShadowStandInLeScanner scanner : new ArrayList<>(SCANNERS)) {
            for (ScanParams scan : scanner.getActiveScans()) {
                if (scan.scanCallback() != null && matches(scan.scanFilters(), r)) {
                    scanner.report(scan.scanCallback(), r);
                }
            }
        }
    }

    /** Forgets the scanners (a test's phone is gone). */
    static void forgetScans() {
        SCANNERS.clear();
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
                    // Matches are sent once, as one batch at start; advertised() skips scans
                    // without a callback, so unlike Android this intent never hears a motorcycle
                    // that advertises later.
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
            if (m.advertising() && matches(filters, r)) {
                results.add(r);
            }
        }
        return results;
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult r) {
        return filters == null || filters.isEmpty() || filters.stream().anyMatch(f -> f.matches(r));
    }
}
