package com.raltarex.motor.motorcycle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.raltarex.motor.account.AccountScreens;
import com.raltarex.motor.base.constant.PermissionConst;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.host.ShadowJniLoader;
import com.raltarex.motor.host.StandInMotorcycle;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;
import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLBleManageImpl;
import com.raltarex.motor.motorcycle.entity.BluetoothBean;
import com.raltarex.motor.motorcycle.presenter.ble.BleBaseKeyPresenter;
import com.raltarex.motor.motorcycle.presenter.ble.BleKeyV2Presenter;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.IBleKeyView;
import com.trello.rxlifecycle4.LifecycleProvider;

import com.seldetia.decorelink.DLEngineImp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth key tests' phone (Bluetooth on, permissions given), motorcycles and key page. */
public abstract class BleKeyScreens extends AccountScreens {
    static final String V1_VIN = "LRXRX1A2025000001";
    static final String V2_VIN = "LRXRX2B2025000002";

    protected AppCompatActivity host;
    private String boundVid;
    /** The key pages' presenters; their pages close with the test (their scan timers stop). */
    protected final List<BleBaseKeyPresenter<?>> presenters = new ArrayList<>();

    @Before
    public void phoneAndMotorcycles() throws ReflectiveOperationException {
        // each test is a new process of the app: the key SDK has made no scan yet (it refuses a sixth in 30 s)
        // and holds no motorcycle (with its bond) from an earlier one
        Field bleLazy = DLEngineImp.class.getDeclaredField("bleLazy");
        bleLazy.setAccessible(true);
        Object ble = ((Lazy<?>) bleLazy.get(DLEngineImp.Companion.getInstance())).getValue();
        Field scanCount = ble.getClass().getDeclaredField("scanCount");
        scanCount.setAccessible(true);
        scanCount.setInt(ble, 0);
        Field central = ble.getClass().getDeclaredField("centralManager");
        central.setAccessible(true);
        Field peripherals = central.getType().getDeclaredField("peripherals");
        peripherals.setAccessible(true);
        ((Map<?, ?>) peripherals.get(central.get(ble))).clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(PermissionConst.BLUETOOTH_SCAN_SERVICE_PERMISSIONS);
        // utilcode's provider hands it the app when the process starts (Robolectric starts no provider);
        // the home's control check asks it for the network off the main thread
        Utils.init(app);
        StandInMotorcycle.park("C0:11:22:33:44:01", "RX1-000001", V1_VIN, 1);
        StandInMotorcycle.park("C0:11:22:33:44:02", "RLX" + V2_VIN.substring(0, 12), V2_VIN, 2);
    }

    @After
    public void motorcyclesAway() {
        presenters.forEach(BleBaseKeyPresenter::disposeAll);
        BleNewManage.getInstance().release();
        // the next test's user may bind the same vehicle
        if (boundVid != null) {
            unbind(boundVid);
        }
        StandInMotorcycle.reset();
        ShadowJniLoader.reset();
    }

    /** Logs in, binds the vehicle, keeps the user's vehicle list as the vehicle tab does, opens the page. */
    protected String bindAs(String email, String vin) throws Exception {
        logIn(email);
        String vid = bind(vin);
        boundVid = vid;
        List<VehicleEntity> vehicles = MotoRepository.getInstance().getUserVehicles().blockingFirst().getData();
        VehicleInfoUtils.getInstance().setVehicles(vehicles);
        // the key page comes up over the screens the login left
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        return vid;
    }

    /** The key page's presenter, attached to the page; it closes with the test. */
    protected <P extends BleBaseKeyPresenter<KeyPage>> P opened(P presenter, KeyPage page) {
        presenters.add(presenter);
        presenter.attachView(page);
        return presenter;
    }

    /** The RX-2's key page, which found the key not active and was asked to activate it: its presenter. */
    protected BleKeyV2Presenter<KeyPage> activating(String vid, KeyPage page) throws InterruptedException {
        BleKeyV2Presenter<KeyPage> presenter = opened(new BleKeyV2Presenter<>(), page);
        presenter.checkActiveStatus(vid);
        await(() -> page.heard.contains("active false"));
        firstSync();
        presenter.queryVehicleKey(vid);
        return presenter;
    }

    /**
     * The RX-2's new manager once its first key sync is answered, as before a rider's tap: the key
     * engine waits for one reply per request type, so a sync sent while it is out takes its reply.
     */
    protected static DLBleManageImpl firstSync() throws InterruptedException {
        DLBleManageImpl manager = (DLBleManageImpl) BleNewManage.getInstance().getActiveManage();
        await(() -> manager.keys != null);
        return manager;
    }

    /** Binds the RX-2 to a new user, activates its key as the key page does and waits for the link; its vid. */
    protected String connectedV2(String email) throws Exception {
        String vid = bindAs(email, V2_VIN);
        KeyPage page = new KeyPage();
        BleKeyV2Presenter<KeyPage> presenter = activating(vid, page);
        await(() -> page.heard.contains("activated true"));
        presenter.checkActiveStatus(vid);
        await(() -> BleNewManage.getInstance().isConnected());
        return vid;
    }

    /** Binds the vehicle to the logged-in user as the bind screen's requests do; its vid. */
    static String bind(String vin) {
        HashMap<String, Object> byVin = new HashMap<>();
        byVin.put("vin", vin);
        String vid = MotoRepository.getInstance().preCheckBind(byVin).blockingFirst().getData().getVid();
        HashMap<String, Object> byVid = new HashMap<>();
        byVid.put("vid", vid);
        MotoRepository.getInstance().connectVehicle(byVid).blockingFirst();
        MotoRepository.getInstance().bindVehicle(byVid).blockingFirst();
        return vid;
    }

    static void unbind(String vid) {
        HashMap<String, Object> byVid = new HashMap<>();
        byVid.put("vid", vid);
        MotoRepository.getInstance().unbindVehicle(byVid).blockingFirst();
    }

    /** The key page as the presenters see it: what they told it, in order. */
    protected class KeyPage implements IBleKeyView {
        final List<String> heard = new ArrayList<>();
        BluetoothBean bean;

        @Override
        public void onBluetoothBeanUpdate(BluetoothBean bluetoothBean) {
            bean = bluetoothBean;
            heard.add("bean " + (bluetoothBean != null));
        }

        @Override
        public void onBleConnectionChanged(boolean isConnected) {
            heard.add("active " + isConnected);
        }

        @Override
        public void onBleScanChanged(boolean isScanning) {
            heard.add("revoked " + isScanning);
        }

        @Override
        public void onBleAuthChanged(boolean isAuthorized) {
            heard.add("activated " + isAuthorized);
        }

        @Override
        public void onBleStatusChanged(BleStatusEnum currentStatus) {
            heard.add("status " + currentStatus);
        }

        @Override
        public AppCompatActivity getActivity() {
            return host;
        }

        @Override
        public Fragment getFragment() {
            return null;
        }

        @Override
        public LifecycleProvider getLifecycle() {
            return null;
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void showLoadingView(boolean flag) {
        }

        @Override
        public void showLoadingView(boolean flag, CharSequence msg) {
        }

        @Override
        public void hideLoadingView() {
        }

        @Override
        public void showToast(CharSequence msg) {
            heard.add("toast " + msg);
        }

        @Override
        public void showToast(int resId) {
            heard.add("toast " + host.getString(resId));
        }

        @Override
        public void runOnUiThread(Runnable runnable) {
            host.runOnUiThread(runnable);
        }

        @Override
        public void finish() {
        }
    }
}
