package com.raltarex.motor.motorcycle;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.activity.MainActivity;
import com.raltarex.motor.host.Start;
import com.raltarex.motor.host.StandInMotorcycle;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;
import com.raltarex.motor.motorcycle.bluetooth.BlePermissionUtils;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLBleManageImpl;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLResultListener;
import com.raltarex.motor.motorcycle.activity.SafetyDriveActivity;
import com.raltarex.motor.motorcycle.dialog.PairingCodeDialog;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.event.VehicleStateUpdateEvent;
import com.raltarex.motor.motorcycle.presenter.ble.BleKeyV1Presenter;
import com.raltarex.motor.motorcycle.presenter.ble.BleKeyV2Presenter;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.seldetia.decorelink.sdk.bean.keys.DLICCEKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth key jobs, through the key presenters and managers, with the stand-in motorcycles. */
@RunWith(RobolectricTestRunner.class)
public class BleKeyJobsTest extends BleKeyScreens {

    @Test
    public void aV2KeyIsOpenedActivatedConnectedUsedAndRevoked() throws Exception {
        String vid = bindAs("rider@example.com", V2_VIN);
        KeyPage page = new KeyPage();
        // activate: the cloud opens the key, the phone pairs (the code is shown) and the motorcycle takes it
        BleKeyV2Presenter<KeyPage> presenter = activating(vid, page);
        await(() -> pairingDialog() != null);
        TextView code = pairingDialog().findViewById(R.id.tv_pairing_check_dialog_code);
        assertTrue(code.getText().toString().matches("\\d{6}"));
        await(() -> page.heard.contains("activated true"));
        assertFalse(pairingDialog().isShowing());
        DLBleManageImpl manager = (DLBleManageImpl) BleNewManage.getInstance().getActiveManage();
        assertTrue(StandInMotorcycle.get("C0:11:22:33:44:02").activatedKeys().contains(manager.getKeyId()));

        // the page opened again: the key is active, the phone connects on its own
        page.heard.clear();
        presenter.checkActiveStatus(vid);
        await(() -> BleNewManage.getInstance().isConnected());
        assertEquals("active true", page.heard.get(0));
        assertTrue(page.heard.contains("status CONNECT_SUCCESS"));

        // a command over Bluetooth: the seat box opens and the motorcycle reports it
        List<VehicleStateUpdateEvent> states = new ArrayList<>();
        RxBus.getInstance().toObservable(VehicleStateUpdateEvent.class).subscribe(states::add);
        AtomicReference<Boolean> sent = new AtomicReference<>();
        BleNewManage.getInstance().sendControl(new ControlRequest(vid, "setSeatLock"), sent::set);
        await(() -> sent.get() != null && !states.isEmpty());
        assertTrue(sent.get());
        assertFalse(StandInMotorcycle.get("C0:11:22:33:44:02").isSeatLocked());
        assertFalse(states.get(0).seatLocked);

        // revoke: the key is gone from the cloud and from the phone
        presenter.onScanFailed(vid);
        await(() -> page.heard.contains("revoked true"));
        assertEquals("", manager.getKeyId());
    }

    @Test
    public void anActivationThatFoundNoMotorcycleIsNotFinishedByALaterConnection() throws Exception {
        String vid = bindAs("away@example.com", V2_VIN);
        StandInMotorcycle.leave("C0:11:22:33:44:02");
        KeyPage page = new KeyPage();
        activating(vid, page);
        // the key is opened, and the scan for the motorcycle times out
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return page.heard.contains("activated false");
        });

        // back in range, the phone connects with the key that is still not active
        StandInMotorcycle rx2 = StandInMotorcycle.park("C0:11:22:33:44:02", "RLX" + V2_VIN.substring(0, 12), V2_VIN, 2);
        DLBleManageImpl manager = firstSync();
        manager.connectBle2();
        await(() -> BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:02").getBondState() == BluetoothDevice.BOND_BONDED);
        elapse(1000);
        assertFalse(rx2.activatedKeys().contains(manager.getKeyId()));
    }

    @Test
    public void seamlessModeIsKeptInTheKeyAndKeysAreSynced() throws Exception {
        bindAs("seamless@example.com", V2_VIN);
        BleNewManage.getInstance().initByVehicleId(VehicleInfoUtils.getInstance().getVehicles().get(0).getVid(), host);
        DLBleManageImpl manager = firstSync();
        AtomicReference<Boolean> opened = new AtomicReference<>();
        manager.bleUtils.openKey2(V2_VIN, new DLResultListener() {
            @Override
            public void onResult(boolean result) {
                opened.set(result);
            }
        });
        await(() -> Boolean.TRUE.equals(opened.get()));
        AtomicBoolean synced = new AtomicBoolean();
        manager.syncKeys(() -> synced.set(true));
        await(synced::get);
        assertFalse(manager.getKeyId().isEmpty());
        assertFalse(manager.isInsensitive());

        AtomicReference<Boolean> set = new AtomicReference<>();
        manager.setPersonalization(true, new DLResultListener() {
            @Override
            public void onResult(boolean result) {
                set.set(result);
            }
        });
        await(() -> set.get() != null);
        assertTrue(set.get());
        synced.set(false);
        manager.syncKeys(() -> synced.set(true));
        await(synced::get);
        assertTrue(manager.isInsensitive());

        // a key the rider holds for another vehicle is not this vehicle's key
        manager.keys = DLICCEKey.parseKeys(BleRulesTest.record("SHAREDKEY0000009", "LRXRX2B2025000009",
                manager.findCurrentKey().getUserID(), 2, '1', 0));
        assertNull(manager.findCurrentKey());
    }

    @Test
    public void seamlessModeIsSwitchedOffThenOnAgainOnTheSafetyScreen() throws Exception {
        String vid = connectedV2("seamless2@example.com");
        DLBleManageImpl manager = (DLBleManageImpl) BleNewManage.getInstance().getActiveManage();
        // the home learns the vehicle's key version, then its safety block opens the screen
        open(MainActivity.class, new Intent());
        await(() -> VehicleInfoUtils.getInstance().getBleKey(vid) != null);
        SafetyDriveActivity safety = open(SafetyDriveActivity.class, new Intent().putExtra("vehicle_id", vid));
        CompoundButton seamless = safety.findViewById(R.id.switch_safety_driving_seamless_mode);
        await(seamless::isChecked);

        // written, then the phone drops the link and connects again; the rider waits a moment
        tap(seamless);
        await(() -> !manager.isInsensitive());
        elapse(3000);
        assertTrue(BleNewManage.getInstance().isConnected());

        tap(seamless);
        await(manager::isInsensitive);
        assertTrue(seamless.isChecked());
        assertEquals(null, dialogShowing(app.getString(R.string.bluetoothKeyUnavailableTitleTxt)));
    }

    @Test
    public void theRx2StartsAndStopsBySlidingItsLockOverTheKeyAndNotWithoutIt() throws Exception {
        connectedV2("slide@example.com");
        StandInMotorcycle rx2 = StandInMotorcycle.get("C0:11:22:33:44:02");
        MainActivity main = open(MainActivity.class, new Intent());
        await(() -> main.findViewById(R.id.slide_lock_toggle_view) != null && main.findViewById(R.id.slide_lock_toggle_view).getWidth() > 0);
        View lock = main.findViewById(R.id.slide_lock_toggle_view);

        Start.slide(lock, 1);
        await(() -> rx2.isPowerOn() && homeShows(main, "Riding"));
        Start.slide(lock, 0);
        await(() -> !rx2.isPowerOn() && homeShows(main, "Parked"));

        // out of range, the key is not connected: the command is not sent
        StandInMotorcycle.leave("C0:11:22:33:44:02");
        await(() -> !BleNewManage.getInstance().isConnected());
        Start.slide(lock, 1);
        await(() -> dialogShowing(app.getString(R.string.netLockTitleTxt)) != null);
    }

    @Test
    public void aV1KeyIsActivatedPairedAndTakesCommands() throws Exception {
        logIn("owner@example.com");
        List<VehicleEntity> vehicles = MotoRepository.getInstance().getUserVehicles().blockingFirst().getData();
        VehicleInfoUtils.getInstance().setVehicles(vehicles);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String vid = vehicles.get(0).getVid();
        KeyPage page = new KeyPage();
        BleKeyV1Presenter<KeyPage> presenter = opened(new BleKeyV1Presenter<>(), page);

        presenter.checkActiveStatus(vid);
        await(() -> page.heard.contains("active false"));
        presenter.queryVehicleKey(vid);
        // bonding: the phone asks for the PIN and the app shows the code until the bond is made
        await(() -> pairingDialog() != null);
        await(() -> page.heard.contains("activated true") && page.bean != null);
        assertEquals("RX1-000001", page.bean.getBluetoothName());
        await(() -> !pairingDialog().isShowing());

        // the phone bonds, reconnects and the motorcycle asks for the pairing password
        await(() -> BleNewManage.getInstance().isConnected());
        AtomicReference<Boolean> sent = new AtomicReference<>();
        ControlRequest start = new ControlRequest(vid, "engine");
        start.addOperation("on", true);
        BleNewManage.getInstance().sendControl(start, sent::set);
        await(() -> sent.get() != null);
        assertTrue(sent.get());
        assertTrue(StandInMotorcycle.get("C0:11:22:33:44:01").isPowerOn());
        // the vehicle tells its cloud, where the home reads its status
        assertTrue(MotoRepository.getInstance().getVehicleStatus(vid).blockingFirst().getData().getPowerStatus().isPower());
    }

    @Test
    public void theKeyPageHearsWhenBluetoothIsNotAllowedOrSwitchedOff() throws Exception {
        String vid = bindAs("nobt@example.com", V2_VIN);
        KeyPage page = new KeyPage();
        BleKeyV2Presenter<KeyPage> presenter = opened(new BleKeyV2Presenter<>(), page);

        // refused: no manager is made and the page shows the key as not active
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        presenter.checkActiveStatus(vid);
        assertEquals("active false", page.heard.get(0));
        assertEquals(null, BleNewManage.getInstance().getActiveManage());
        BlePermissionUtils.requestBluetoothPermissions(host, 9900119);
        assertTrue(shadowOf(host).getLastRequestedPermission().requestedPermissions.length > 0);

        // allowed again, then Bluetooth switched off: the page checks the default vehicle again
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        VehicleInfoUtils.getInstance().setDefaultMotorcycleKey(vid);
        presenter.checkActiveStatus(vid);
        page.heard.clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        await(() -> page.heard.contains("active false"));
    }

    /** The vehicle's state on the home tab is that text. */
    private static boolean homeShows(MainActivity main, String state) {
        return state.contentEquals(((TextView) main.findViewById(R.id.tv_motorcycle_home_name_sub_status)).getText());
    }

    /** The pairing code shown last. */
    private static PairingCodeDialog pairingDialog() {
        PairingCodeDialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PairingCodeDialog) {
                last = (PairingCodeDialog) dialog;
            }
        }
        return last;
    }
}
