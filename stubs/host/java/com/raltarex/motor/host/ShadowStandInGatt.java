/*
 * Stand-in for the phone's Bluetooth GATT client talking to a StandInMotorcycle, which can't be had
 * here: the motorcycle is a device. Robolectric's own shadow answers every call synchronously, inside
 * the call; this one answers like a phone: each callback is posted on the main looper, in order, and
 * none arrives after close(). Writes reach the motorcycle.
 */
package com.raltarex.motor.host;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

@Implements(BluetoothGatt.class)
public class ShadowStandInGatt extends ShadowBluetoothGatt {
    /** The status Android reports when a connection cannot be made. */
    static final int GATT_ERROR = 133;
    /** The largest MTU the motorcycle accepts. */
    static final int MAX_MTU = 247;

    @RealObject
    private BluetoothGatt realGatt;
    private volatile boolean connecting;
    private volatile boolean connected;
    private Handler handler;

    /** Starts connecting to the motorcycle at the device's address (connectGatt, connect()). */
    void connectToMotorcycle() {
        StandInMotorcycle m = StandInMotorcycle.get(realGatt.getDevice().getAddress());
        BluetoothGattCallback cb = getGattCallback();
        // autoConnect is never consulted: a missing motorcycle fails at once with 133, where
        // Android with autoConnect true keeps waiting for the device to appear, and with false
        // fails only after its connection timeout.
        if (m == null) {
            post(() -> cb.onConnectionStateChange(realGatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED));
            return;
        }
        m.attach(realGatt);
        connecting = true;
        post(() -> {
            if (!connecting) {
                return;
            }
            connecting = false;
            if (m.holds(realGatt)) {
                connected = true;
                cb.onConnectionStateChange(realGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            } else {
                cb.onConnectionStateChange(realGatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    /** The motorcycle went out of range. */
    void linkLost(int status) {
        if (!connected && !connecting) {
            return;
        }
        connected = false;
        connecting = false;
        BluetoothGattCallback cb = getGattCallback();
        post(() -> cb.onConnectionStateChange(realGatt, status, BluetoothProfile.STATE_DISCONNECTED));
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Implementation
    protected boolean connect() {
        if (isClosed()) {
            return false;
        }
        if (!connected && !connecting) {
            connectToMotorcycle();
        }
        return true;
    }

    @Implementation
    protected void disconnect() {
        boolean wasUp = connected || connecting;
        connected = false;
        connecting = false;
        detach();
        if (wasUp) {
            BluetoothGattCallback cb = getGattCallback();
            post(() -> cb.onConnectionStateChange(realGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    @Implementation
    protected void close() {
        super.close();
        connected = false;
        connecting = false;
        detach();
    }

    @Implementation
    protected boolean discoverServices() {
        if (!connected) {
            return false;
        }
        // Robolectric's own fills the service list from the discoverable ones and calls back.
        postWhileConnected(super::discoverServices);
        return true;
    }

    @Implementation
    protected boolean requestMtu(int mtu) {
        if (!connected) {
            return false;
        }
        int agreed = Math.min(mtu, MAX_MTU);
        // Robolectric's own reports onMtuChanged(agreed, GATT_SUCCESS).
        postWhileConnected(() -> super.requestMtu(agreed));
        return true;
    }

    @Implementation
    protected boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        // Only registers locally; the motorcycle learns of it through the CCCD write.
        return characteristic != null && !isClosed();
    }

    @Implementation
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        return writeDescriptorLater(descriptor, descriptor.getValue());
    }

    @Implementation(minSdk = Build.VERSION_CODES.TIRAMISU)
    protected int writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
        return writeDescriptorLater(descriptor, value) ? BluetoothStatusCodes.SUCCESS : failure();
    }

    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return writeLater(characteristic, characteristic.getValue());
    }

    @Implementation(minSdk = Build.VERSION_CODES.TIRAMISU)
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        return writeLater(characteristic, value) ? BluetoothStatusCodes.SUCCESS : failure();
    }

    private boolean writeDescriptorLater(BluetoothGattDescriptor descriptor, byte[] value) {
        BluetoothGattCharacteristic c = descriptor.getCharacteristic();
        if (!connected || value == null || c == null || c.getService() == null) {
            return false;
        }
        byte[] v = value.clone();
        BluetoothGattCallback cb = getGattCallback();
        postWhileConnected(() -> {
            cb.onDescriptorWrite(realGatt, descriptor, BluetoothGatt.GATT_SUCCESS);
            if (StandInMotorcycle.CCCD.equals(descriptor.getUuid())) {
                // 01 00 notifications, 02 00 indications, 00 00 off
                boolean on = v.length > 0 && (v[0] & 0x03) != 0;
                StandInMotorcycle m = motorcycle();
                if (m != null) {
                    m.notificationsSet(realGatt, c, on);
                }
            }
        });
        return true;
    }

    private boolean writeLater(BluetoothGattCharacteristic c, byte[] value) {
        int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        // No write is refused for being busy, so several can be queued at once, where Android
        // refuses a new GATT operation until the previous one's callback has come (false, or
        // ERROR_GATT_WRITE_REQUEST_BUSY from API 33).
        if (!connected || value == null || c == null || c.getService() == null || (c.getProperties() & writable) == 0) {
            return false;
        }
        byte[] v = value.clone();
        UUID uuid = c.getUuid();
        BluetoothGattCallback cb = getGattCallback();
        postWhileConnected(() -> {
            cb.onCharacteristicWrite(realGatt, c, BluetoothGatt.GATT_SUCCESS);
            StandInMotorcycle m = motorcycle();
            if (m != null) {
                m.received(realGatt, uuid, v);
            }
        });
        return true;
    }

    private int failure() {
        // Every refusal gives one of these two codes; Android's API 33 methods throw
        // IllegalArgumentException for a null characteristic, descriptor or value, and give
        // ERROR_GATT_WRITE_NOT_ALLOWED for a characteristic without a write property.
        return connected ? BluetoothStatusCodes.ERROR_UNKNOWN : BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED;
    }

    private StandInMotorcycle motorcycle() {
        return StandInMotorcycle.get(realGatt.getDevice().getAddress());
    }

    private void detach() {
        StandInMotorcycle m = motorcycle();
        if (m != null) {
            m.detach(realGatt);
        }
    }

    /** Posts on the main looper; dropped if the GATT is closed by then. */
    private synchronized void post(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(() -> {
            if (!isClosed()) {
                r.run();
            }
        });
    }

    /** Posts on the main looper; dropped if the link is down by then. */
    private void postWhileConnected(Runnable r) {
        post(() -> {
            if (connected) {
                r.run();
            }
        });
    }
}
