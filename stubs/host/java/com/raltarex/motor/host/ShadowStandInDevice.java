/*
 * Stand-in for a remote Bluetooth device as the phone sees it when it is a StandInMotorcycle, which
 * can't be had here: the motorcycle is a device. Bonding with a parked motorcycle takes about 1.5 s
 * and is announced by ACTION_BOND_STATE_CHANGED broadcasts, with the pairing request (a PIN) as it
 * starts; connectGatt connects to the motorcycle
 * (or fails when none is parked at that address).
 */
package com.raltarex.motor.host;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

@Implements(BluetoothDevice.class)
public class ShadowStandInDevice extends ShadowBluetoothDevice {
    private static final long BONDING_MS = 1500;

    @RealObject
    private BluetoothDevice realDevice;

    @Implementation
    protected boolean createBond() {
        return StandInMotorcycle.get(realDevice.getAddress()) != null ? bond() : super.createBond();
    }

    @Implementation
    protected boolean createBond(int transport) {
        return StandInMotorcycle.get(realDevice.getAddress()) != null ? bond() : super.createBond(transport);
    }

    @Implementation
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback) {
        return link(super.connectGatt(context, autoConnect, callback));
    }

    @Implementation
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport) {
        return link(super.connectGatt(context, autoConnect, callback, transport));
    }

    @Implementation
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport,
                                        int phy) {
        return link(super.connectGatt(context, autoConnect, callback, transport, phy));
    }

    @Implementation
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport,
                                        int phy, Handler callbackHandler) {
        return link(super.connectGatt(context, autoConnect, callback, transport, phy, callbackHandler));
    }

    /** Hands the new GATT to the motorcycle at this address; without one the connection fails (status 133). */
    private BluetoothGatt link(BluetoothGatt gatt) {
        ((ShadowStandInGatt) Shadow.extract(gatt)).connectToMotorcycle();
        return gatt;
    }

    /** BOND_NONE -> BOND_BONDING now (and the pairing request) -> BOND_BONDED BONDING_MS later, each with its broadcast. */
    private boolean bond() {
        if (getBondState() != BluetoothDevice.BOND_NONE) {
            return false;
        }
        setBondState(BluetoothDevice.BOND_BONDING);
        broadcast(BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE);
        // the phone asks for the motorcycle's PIN (its system dialog, which the user fills in)
        Intent request = new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST);
        request.putExtra(BluetoothDevice.EXTRA_DEVICE, realDevice);
        request.putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN);
        // No system dialog appears here; the intent only reaches receivers registered in this run.
        RuntimeEnvironment.getApplication().sendBroadcast(request);
        // Bonding completes after BONDING_MS whatever becomes of the pairing request: no PIN is
        // checked, where a real pairing fails unless the right PIN is entered.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (getBondState() == BluetoothDevice.BOND_BONDING) {
                setBondState(BluetoothDevice.BOND_BONDED);
                broadcast(BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING);
                StandInMotorcycle motorcycle = StandInMotorcycle.get(realDevice.getAddress());
                if (motorcycle != null) {
                    motorcycle.bonded();
                }
            }
        }, BONDING_MS);
        return true;
    }

    private void broadcast(int state, int previous) {
        Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, realDevice);
        intent.putExtra(BluetoothDevice.EXTRA_BOND_STATE, state);
        intent.putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }
}
