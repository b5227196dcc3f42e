/*
 * Drives the map screens under Robolectric against the app's repository: trip months and tracks,
 * adding, editing and deleting fences, the vehicle's marker, place search, service outlets and a
 * maintenance booking, plus direct checks of the month list, rectangle corners and the map datum
 * shift. The @Before clears the location helper singleton, allows location and fixes GPS at
 * PHONE_LAT/PHONE_LNG, which the ordering checks measure from. overlays reads drawn shapes from
 * the shadow of the first MapView in a screen, and row and names read the rv_list_content list.
 * Tests that bind FREE_VIN unbind it in finally so the next test can bind it again.
 */
package com.raltarex.motor.motorcycle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.google.android.material.tabs.TabLayout;
import com.jaygoo.widget.RangeSeekBar;
import com.raltarex.motor.account.AccountScreens;
import com.raltarex.motor.base.group.map.manage.LocationHelper;
import com.raltarex.motor.entity.map.RaltarexGeoBean;
import com.raltarex.motor.host.ShadowStandInAMap;
import com.raltarex.motor.host.ShadowStandInGeocoder;
import com.raltarex.motor.lib.map.util.MapUtils;
import com.raltarex.motor.lib.utils.GpsUtils;
import com.raltarex.motor.motorcycle.activity.DrivingRecordActivity;
import com.raltarex.motor.motorcycle.activity.ElectronicFenceAddActivity;
import com.raltarex.motor.motorcycle.activity.ElectronicFenceListActivity;
import com.raltarex.motor.motorcycle.activity.LocationSearchActivity;
import com.raltarex.motor.motorcycle.activity.MaintenanceSubmitActivity;
import com.raltarex.motor.motorcycle.activity.MotorcyclePosActivity;
import com.raltarex.motor.motorcycle.activity.RecordDetailsActivity;
import com.raltarex.motor.motorcycle.activity.ServiceStationActivity;
import com.raltarex.motor.motorcycle.entity.DrivingRecordBean;
import com.raltarex.motor.motorcycle.entity.ElectronicFenceBean;
import com.raltarex.motor.motorcycle.entity.MaintenanceBean;
import com.raltarex.motor.motorcycle.entity.RecordTimeData;
import com.raltarex.motor.motorcycle.presenter.DrivingRecordPresenter;
import com.raltarex.motor.motorcycle.repo.MotoRepository;

import com.raltarex.motor.host.Start;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map screens: trips and their tracks, fences, the vehicle's position, places, outlets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-port-hdpi")
public class MapJobsTest extends AccountScreens {
    private static final double PHONE_LAT = 22.5400, PHONE_LNG = 114.0500;
    private static final String FREE_VIN = "LRXRX1A2025000003";

    /** The phone is in Shenzhen with location allowed, in a new process of the app. */
    @Before
    public void phoneInShenzhen() {
        // Drops any helper left by an earlier test, so the next screen builds a new one that sees
        // this test's location manager.
        LocationHelper.INSTANCE = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location and the GPS provider are switched on so the simulated fix comes from an enabled
        // provider.
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gpsFix();
    }

    /**
     * The shadow hands the fix to the listeners registered at that moment, so a screen that starts
     * listening later needs gpsFix called again.
     */
    private void gpsFix() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(PHONE_LAT);
        here.setLongitude(PHONE_LNG);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void theMonthsSinceBindingAreTabsAndTheMonthListsItsTrips() throws Exception {
        logIn("owner@example.com");
        Calendar bound = Calendar.getInstance();
        bound.add(Calendar.MONTH, -2);
        // Bound two months ago gives three tabs: two months ago, last month and this month.
        DrivingRecordActivity records = open(DrivingRecordActivity.class, new Intent()
                .putExtra("vehicle_id", "V1001").putExtra("bind_time", bound.getTimeInMillis()));
        assertEquals(3, ((TabLayout) records.findViewById(R.id.tab_driving_record_layout)).getTabCount());
        // the seeded trips of this month
        View page = records.getWindow().getDecorView();
        // Trips load after the screen opens, so the test polls until both seeded distances are on
        // screen.
        await(() -> findText(page, "9.6") != null && findText(page, "12.4") != null);
    }

    @Test
    public void aTripsTrackIsDrawnFromStartToEndInMapCoordinates() throws Exception {
        logIn("owner@example.com");
        // The trip is read through the same repository the screen uses, so its id is one the
        // details screen can load.
        DrivingRecordBean trip = MotoRepository.getInstance().getDrivingRecordPage(new HashMap<>(Map.of("vid", "V1001")))
                .blockingFirst().getDataList().get(0);
        RecordDetailsActivity details = open(RecordDetailsActivity.class, new Intent().putExtra("id", trip.getId()));
        await(() -> overlays(details, Polyline.class).size() == 1);
        List<LatLng> line = ((Polyline) overlays(details, Polyline.class).get(0)).getPoints();
        int points = MotoRepository.getInstance().getDrivingTrack(trip.getId()).blockingFirst().getData().getLocations().size();
        // One polyline point per track location: none are dropped or added.
        assertEquals(points, line.size());
        List<BaseOverlay> ends = overlays(details, Marker.class);
        // Exactly two markers, the first at the line's first point and the second at its last.
        assertEquals(2, ends.size());
        assertSame(line.get(0), ((Marker) ends.get(0)).getPosition());
        assertSame(line.get(line.size() - 1), ((Marker) ends.get(1)).getPosition());
    }

    @Test
    public void aFenceNeedsANameAndIsSavedAroundTheMapCentre() throws Exception {
        logIn("fencer@example.com");
        String vid = BleKeyScreens.bind(FREE_VIN);
        try {
            ElectronicFenceAddActivity add = open(ElectronicFenceAddActivity.class, new Intent().putExtra("vehicle_id", vid));
            // the permission screen answers at once, and the map goes to the phone
            Intent asked = started("PermissionRequestActivity");
            // The permission screen was started for a result; the test opens it from the recorded
            // intent, waits for it to finish and hands its result back to the add screen by hand,
            // as Robolectric delivers no result on its own.
            Activity permission = open(asked);
            await(permission::isFinishing);
            shadowOf(add).receiveResult(asked, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());
            // A second fix, now that the add screen listens, moves the map to the phone.
            gpsFix();
            await(() -> overlays(add, Circle.class).size() == 1);
            // the whole day; the start dragged onto the end keeps the last half hour
            TextView time = add.findViewById(R.id.tv_electronic_fence_add_alarm_time_content);
            assertEquals("All day", time.getText().toString());
            ((RangeSeekBar) add.findViewById(R.id.double_slide_seek_bar_alarm)).q(48F, 48F);
            // The expected text fits half-hour steps: 48 × 30 min is 24:00 and one step less, 47,
            // is 23:30.
            assertEquals("23:30-24:00", time.getText().toString());
            tap(add, R.id.btn_fence_add_submit);
            // With no name the submit only shows this toast, and the screen stays open.
            assertEquals("Enter a fence name", ShadowToast.getTextOfLatestToast());

            // one alarm stays chosen
            tap(add, R.id.cb_electronic_fence_alarm_type_in);
            tap(add, R.id.cb_electronic_fence_alarm_type_out);
            assertTrue(((CheckBox) add.findViewById(R.id.cb_electronic_fence_alarm_type_out)).isChecked());
            type(add, R.id.et_electronic_fence_name, "Home");
            tap(add, R.id.btn_fence_add_submit);
            await(add::isFinishing);
            // The vehicle was just bound, so the new fence is the only one in its page.
            ElectronicFenceBean fence = fences(vid).get(0);
            assertEquals("POINT", fence.getType());
            // The test sets no radius, so 3000 comes from the screen itself.
            assertEquals(3000f, fence.getRadius(), 0f);
            assertEquals(Arrays.asList("OUT"), fence.getMonitorTypes());
            // The saved centre is the phone's own latitude to within 1e-6 degree, about 0.11 m.
            assertEquals(PHONE_LAT, fence.getCenterLatitude(), 1e-6);
            assertEquals("WGS84", fence.getGeoCoordSys());
        } finally {
            // Unbinding in finally runs even when an assertion fails.
            BleKeyScreens.unbind(vid);
        }
    }

    @Test
    public void fencesAreSwitchedOffRenamedAndDeletedFromTheList() throws Exception {
        logIn("lister@example.com");
        String vid = BleKeyScreens.bind(FREE_VIN);
        try {
            ElectronicFenceBean fence = new ElectronicFenceBean();
            fence.setVid(vid);
            fence.setName("School");
            fence.setType("POINT");
            fence.setRadius(2000);
            fence.setCenterLatitude(PHONE_LAT);
            fence.setCenterLongitude(PHONE_LNG);
            fence.setMonitorTypes(Arrays.asList("IN"));
            fence.setMonitorAllDay(true);
            // Seeded through the repository, so the list has a row without using the add screen.
            MotoRepository.getInstance().saveElectronicFence(fence).blockingFirst();

            ElectronicFenceListActivity list = open(ElectronicFenceListActivity.class, new Intent().putExtra("vehicle_id", vid));
            await(() -> row(list, 0) != null);
            tap(row(list, 0).findViewById(R.id.sv_fence_is_open));
            // The switch saves through the repository, so the test polls the stored fence until it
            // is disabled.
            await(() -> !fences(vid).get(0).isEnable());

            tap(row(list, 0).findViewById(R.id.tv_fence_item_edit));
            // The edit screen is opened from the intent the list started.
            ElectronicFenceAddActivity edit = (ElectronicFenceAddActivity) open(started("ElectronicFenceAddActivity"));
            // The name field is filled from the stored fence after the screen loads, so the test
            // waits before typing over it.
            await(() -> "School".contentEquals(((TextView) edit.findViewById(R.id.et_electronic_fence_name)).getText()));
            type(edit, R.id.et_electronic_fence_name, "Old school");
            tap(edit, R.id.btn_fence_add_submit);
            // The rename updates the same fence, which stays the only one at index 0.
            await(() -> "Old school".equals(fences(vid).get(0).getName()));

            tap(row(list, 0).findViewById(R.id.tv_fence_item_delete));
            // Deleting asks first; the fence goes only after Confirm in the latest dialog.
            tapText(dialogRoot(), "Confirm");
            await(() -> fences(vid).isEmpty());
        } finally {
            BleKeyScreens.unbind(vid);
        }
    }

    @Test
    public void theVehicleIsMarkedAtItsPositionInMapCoordinates() throws Exception {
        logIn("owner@example.com");
        MotorcyclePosActivity pos = open(MotorcyclePosActivity.class, new Intent().putExtra("vehicle_id", "V1001"));
        await(() -> overlays(pos, Marker.class).size() == 1);
        // The vehicle's fix at 22.5431, 114.0579 is converted with wgsToGcj; the 1e-9 tolerance
        // means the marker and camera use that same conversion.
        double[] gcj = GpsUtils.wgsToGcj(22.5431, 114.0579);
        LatLng marked = ((Marker) overlays(pos, Marker.class).get(0)).getPosition();
        assertEquals(gcj[0], marked.latitude, 1e-9);
        assertEquals(gcj[1], marked.longitude, 1e-9);
        assertEquals(gcj[0], map(pos).camera.target.latitude, 1e-9);
    }

    @Test
    public void placesNearTheUserComeNearestFirstAndAFoundPlaceIsHandedBack() throws Exception {
        // From the phone, Civic Center is about 0.9 km away, Lianhuashan Park about 1.8 km and
        // Window of the World about 7.9 km, which gives the expected order.
        ShadowStandInGeocoder.addPlace("Lianhuashan Park", 22.5560, 114.0530, "Hongli Road, Futian");
        ShadowStandInGeocoder.addPlace("Civic Center", 22.5431, 114.0579, "Fuzhong 3rd Road, Futian");
        ShadowStandInGeocoder.addPlace("Window of the World", 22.5366, 113.9730, "Shennan Avenue, Nanshan");
        LocationSearchActivity search = open(LocationSearchActivity.class, new Intent());
        await(() -> names(search).size() == 3);
        assertEquals(Arrays.asList("Civic Center", "Lianhuashan Park", "Window of the World"), names(search));

        TextView field = search.findViewById(R.id.et_motorcycle_location_search);
        field.setText("park");
        // Sends the keyboard's search action; "park" matches only "Lianhuashan Park", so the match
        // ignores case.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> names(search).equals(Arrays.asList("Lianhuashan Park")));
        tap(list(search).findViewHolderForAdapterPosition(0).itemView);
        tap(search, R.id.rb_moto_location_send);
        // The picked place comes back as a Serializable under "details_key"; 22.5560 comes back as
        // the text "22.556".
        RaltarexGeoBean picked = (RaltarexGeoBean) shadowOf(search).getResultIntent().getSerializableExtra("details_key");
        assertEquals("Lianhuashan Park", picked.getName());
        assertEquals("22.556", picked.getLatitude());
    }

    @Test
    public void outletsAreListedNearestFirstAndByTheChosenRegion() throws Exception {
        logIn("owner@example.com");
        ServiceStationActivity outlets = open(ServiceStationActivity.class, new Intent());
        await(() -> names(outlets).size() == 5);
        // The Shenzhen outlet is first because the phone's fix is in Shenzhen.
        assertEquals("Shenzhen Futian", names(outlets).get(0));
        assertEquals("Shanghai Xuhui", names(outlets).get(1));

        tap(outlets, R.id.tv_menu_text);
        Activity regions = open(started("RegionalListActivity"));
        await(() -> findText(regions.getWindow().getDecorView(), "United Kingdom") != null);
        tapText(regions.getWindow().getDecorView(), "United Kingdom");
        // The region list was started for a result; its result is handed back with the intent the
        // outlet screen started.
        shadowOf(outlets).receiveResult(shadowOf(outlets).getNextStartedActivityForResult().intent,
                shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        // With United Kingdom chosen, only the one outlet there is left in the list.
        await(() -> names(outlets).equals(Arrays.asList("London Soho")));
    }

    @Test
    public void aBookingTakesAnOutletAndAHalfDayAndIsShownInTheRecords() throws Exception {
        logIn("booker@example.com");
        String vid = BleKeyScreens.bind(FREE_VIN);
        try {
            MaintenanceSubmitActivity book = open(MaintenanceSubmitActivity.class, new Intent().putExtra("vehicle_id", vid));
            tap(book, R.id.tv_maintenance_view_confirm);
            // Confirming before an outlet is chosen only shows this toast.
            assertEquals("Select a service centre", ShadowToast.getTextOfLatestToast());
            tap(book, R.id.tv_maintenance_moto_service_station);
            Activity outlets = open(started("ServiceStationActivity"));
            await(() -> names(outlets).size() == 5);
            // Row 0 is the nearest outlet, whose id is checked below as OUT-SZ-01.
            tap(row(outlets, 0));
            shadowOf(book).receiveResult(shadowOf(book).getNextStartedActivityForResult().intent,
                    shadowOf(outlets).getResultCode(), shadowOf(outlets).getResultIntent());

            // the day after tomorrow, in the afternoon
            tap(book, R.id.tv_maintenance_moto_time);
            Dialog time = ShadowDialog.getLatestDialog();
            // Position 1 is the day after tomorrow, as the day-of-year check below asserts.
            tap(((RecyclerView) time.findViewById(R.id.rv_maintenance_date_content)).findViewHolderForAdapterPosition(1).itemView);
            tap(time.findViewById(R.id.tv_maintenance_time_pm_value));
            tap(time.findViewById(R.id.tv_maintenance_time_btn_submit));
            type(book, R.id.et_maintenance_moto_user_name, "Li Wei");
            type(book, R.id.view_maintenance_phone_input, "13800138000");
            tap(book, R.id.tv_maintenance_view_confirm);
            Activity records = open(started("MaintenanceListActivity"));

            // The vehicle was bound in this test, so the only booking in its page is the one just
            // made.
            MaintenanceBean booked = MotoRepository.getInstance().getMaintenancePage(new HashMap<>(Map.of("vid", vid))).blockingFirst().getDataList().get(0);
            assertEquals("OUT-SZ-01", booked.getServiceOutletsId());
            assertEquals("PM", booked.getTimeRange());
            Calendar dayAfterTomorrow = Calendar.getInstance();
            dayAfterTomorrow.add(Calendar.DAY_OF_YEAR, 2);
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(booked.getServiceTime());
            // Only the day of the year is compared, since the stored time also holds a time of
            // day.
            assertEquals(dayAfterTomorrow.get(Calendar.DAY_OF_YEAR), day.get(Calendar.DAY_OF_YEAR));

            await(() -> row(records, 0) != null);
            tap(row(records, 0));
            Activity details = open(started("MaintenanceDetailsActivity"));
            await(() -> findText(details.getWindow().getDecorView(), "Li Wei") != null);
        } finally {
            BleKeyScreens.unbind(vid);
        }
    }

    @Test
    public void theMonthsRunFromTheBindMonthToThisMonthNewestFirstAndAtMostTwentyFour() {
        DrivingRecordPresenter presenter = new DrivingRecordPresenter();
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.add(Calendar.MONTH, -3);
        List<?> months = presenter.getRecordMonths(then.getTimeInMillis());
        assertEquals(4, months.size());
        // Calendar.MONTH counts from 0, so 1 is added; entry 0 is this month and entry 3 the bind
        // month, four in all.
        assertEquals(now.get(Calendar.MONTH) + 1, ((RecordTimeData) months.get(0)).getMonth());
        assertEquals(then.get(Calendar.MONTH) + 1, ((RecordTimeData) months.get(3)).getMonth());

        // The bind time is now 39 months back, yet only 24 months are returned.
        then.add(Calendar.YEAR, -3);
        assertEquals(24, presenter.getRecordMonths(then.getTimeInMillis()).size());
        // a bind time ahead of the clock gives that month alone
        Calendar ahead = Calendar.getInstance();
        ahead.add(Calendar.MONTH, 2);
        months = presenter.getRecordMonths(ahead.getTimeInMillis());
        assertEquals(1, months.size());
        assertEquals(ahead.get(Calendar.MONTH) + 1, ((RecordTimeData) months.get(0)).getMonth());
    }

    @Test
    public void aRectangleFencesCornersLieHalfItsSidesFromTheCentre() {
        LatLng centre = new LatLng(PHONE_LAT, PHONE_LNG);
        // Sides of 4 and 2 put each corner 2000 m east or west and 1000 m north or south: half of
        // each side, read in kilometres.
        List<LatLng> corners = MapUtils.calculateRectanglePoints(centre, 4, 2);
        float[] east = new float[1], north = new float[1];
        // clockwise from the top right
        int[][] signs = {{1, 1}, {1, -1}, {-1, -1}, {-1, 1}};
        for (int i = 0; i < 4; i++) {
            LatLng corner = corners.get(i);
            // Holding one coordinate at the centre's measures the east and north parts apart; the
            // 40 m tolerance covers the spherical estimate.
            Location.distanceBetween(centre.latitude, centre.longitude, centre.latitude, corner.longitude, east);
            Location.distanceBetween(centre.latitude, centre.longitude, corner.latitude, centre.longitude, north);
            assertEquals(2000, east[0], 40);
            assertEquals(1000, north[0], 40);
            assertEquals(signs[i][0] > 0, corner.longitude > centre.longitude);
            assertEquals(signs[i][1] > 0, corner.latitude > centre.latitude);
        }
    }

    @Test
    public void theMapDatumIsShiftedByHundredsOfMetresAndShiftedBack() {
        double[] gcj = GpsUtils.wgsToGcj(PHONE_LAT, PHONE_LNG);
        float[] shift = new float[1];
        Location.distanceBetween(PHONE_LAT, PHONE_LNG, gcj[0], gcj[1], shift);
        // The converted point lies between 200 m and 1000 m from the fix, and the way back only
        // has to land within 5 m of it.
        assertTrue(shift[0] > 200 && shift[0] < 1000);
        double[] back = GpsUtils.gcjToWgs(gcj[0], gcj[1]);
        Location.distanceBetween(PHONE_LAT, PHONE_LNG, back[0], back[1], shift);
        assertTrue(shift[0] < 5);
    }

    /**
     * Compares coordinates to 1e-9 degree instead of checking identity; JUnit's assertSame is not
     * imported here.
     */
    private static void assertSame(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    private static List<ElectronicFenceBean> fences(String vid) {
        return MotoRepository.getInstance().getElectronicFencePage(new HashMap<>(Map.of("vid", vid)))
                .blockingFirst().getDataList();
    }

    /**
     * null when the screen has no MapView yet, so overlays gives an empty list and the polling
     * continues.
     */
    private static ShadowStandInAMap map(Activity screen) {
        MapView view = find(screen.getWindow().getDecorView(), MapView.class);
        return view == null ? null : Shadow.extract(view.getMap());
    }

    private static List<BaseOverlay> overlays(Activity screen, Class<? extends BaseOverlay> kind) {
        List<BaseOverlay> found = new ArrayList<>();
        ShadowStandInAMap map = map(screen);
        // Every overlay on the map's shadow is checked, and only those of the asked class are
        // kept.
        for (BaseOverlay overlay : map == null ? new ArrayList<BaseOverlay>() : map.overlays.values()) {
            if (kind.isInstance(overlay)) {
                found.add(overlay);
            }
        }
        return found;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_list_content);
    }

    /**
     * null while the row is not laid out, which lets await keep polling.
     */
    private static View row(Activity screen, int position) {
        RecyclerView.ViewHolder holder = list(screen).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The first text of each row of the screen's list. */
    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(screen);
        // Only rows already laid out are counted, and the @Config screen size decides how many
        // fit.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView first = find(list.getChildAt(i), TextView.class);
            names.add(first.getText().toString());
        }
        return names;
    }

    private static View dialogRoot() {
        // The dialog shown last, such as the delete confirmation.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static <T> T find(View view, Class<T> kind) {
        // Class.cast passes null through, so find returns null when no view matches.
        return kind.cast(Start.first(view, kind::isInstance));
    }
}
