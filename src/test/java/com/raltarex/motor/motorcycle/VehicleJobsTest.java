/*
 * Robolectric tests that drive the main screen, VIN binding, the vehicle home tab, the
 * charge-limit screen and the condition screen through their real views. Outcomes are checked both
 * on screen and through MotoRepository's blocking reads. Views on the vehicle tab are found by
 * walking the tab fragment's view tree. Until that page exists, the lookups give null or empty
 * lists, so each await condition stays false instead of throwing. A test that binds a vehicle
 * stores its vid in boundVid, and the @After method unbinds it through BleKeyScreens so later
 * tests start unbound.
 */
package com.raltarex.motor.motorcycle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.account.AccountScreens;
import com.raltarex.motor.activity.MainActivity;
import com.raltarex.motor.motorcycle.activity.ChargeManageActivity;
import com.raltarex.motor.motorcycle.activity.MotorcycleBindActivity;
import com.raltarex.motor.motorcycle.activity.MotorcycleConditionActivity;
import com.raltarex.motor.motorcycle.adapter.MotoHomeAdapter;
import com.raltarex.motor.motorcycle.block.MotoControlListBlock;
import com.raltarex.motor.motorcycle.block.MotoSlideLockBlock;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.view.impl.MainView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and the vehicle tab: the tabs, binding by VIN, the home blocks and their controls. */
@RunWith(RobolectricTestRunner.class)
public class VehicleJobsTest extends AccountScreens {
    /**
     * A VIN the binding test expects to be bound already, so confirming it raises the "Vehicle
     * already bound" dialog.
     */
    private static final String OWNED_VIN = "LRXRX1A2025000001";
    /**
     * A VIN expected to be free and of the V1 kind, whose binding goes through the countdown
     * controls dialog. The condition test also binds it.
     */
    private static final String FREE_V1_VIN = "LRXRX1A2025000003";

    /**
     * Vid of the vehicle a test bound, or null. It is never reset here, which relies on JUnit 4
     * making a new instance for each test method.
     */
    private String boundVid;

    @After
    public void unbind() {
        if (boundVid != null) {
            BleKeyScreens.unbind(boundVid);
        }
    }

    /**
     * No logIn call comes first, so the bind button on the default vehicle tab must lead to
     * LoginActivity. A tabIndexCode extra of 2 opens the mine tab instead.
     */
    @Test
    public void theMainScreenOpensOnTheVehicleTabWhereALoggedOutUserIsSentToLogIn() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        await(() -> ((RadioButton) main.findViewById(R.id.rb_home_moto)).isChecked());
        await(() -> shown(main, R.id.btn_motorcycle_go_to_bind) != null);
        tap(shown(main, R.id.btn_motorcycle_go_to_bind));
        assertTrue(started("LoginActivity") != null);

        MainActivity mine = open(MainActivity.class, new Intent().putExtra("tabIndexCode", 2));
        await(() -> ((RadioButton) mine.findViewById(R.id.rb_home_mine)).isChecked());
    }

    /**
     * Three outcomes on one bind screen, in order: an empty VIN gives only a toast, an owned VIN
     * gives a dialog, and a free VIN binds.
     */
    @Test
    public void aVehicleIsBoundByVinOnceTheVinIsGivenAndFree() throws Exception {
        logIn("binder@example.com");
        MotorcycleBindActivity bind = open(MotorcycleBindActivity.class, new Intent());
        tap(bind, R.id.rb_motorcycle_bind_view_confirm);
        assertEquals("Enter the VIN", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.et_motorcycle_bind_view_vin, OWNED_VIN);
        tap(bind, R.id.rb_motorcycle_bind_view_confirm);
        await(() -> dialogShowing("Vehicle already bound") != null);
        dialogShowing("Vehicle already bound").dismiss();

        // V1: the rider turns the vehicle on and off within the countdown, then confirms
        type(bind, R.id.et_motorcycle_bind_view_vin, FREE_V1_VIN);
        tap(bind, R.id.rb_motorcycle_bind_view_confirm);
        await(() -> dialogShowing("Operation prompt") != null);
        Dialog controls = dialogShowing("Operation prompt");
        TextView submit = controls.findViewById(R.id.tv_bind_controls_submit);
        // The submit text turning to "Operation completed" is taken as the countdown being
        // satisfied. Only then is it tapped.
        await(() -> "Operation completed".contentEquals(submit.getText()));
        tap(submit);
        await(() -> dialogShowing("Bound successfully") != null);
        // The first vehicle in the user's list is taken as the new binding, so this account must
        // hold no other vehicle. It is stored before the next assertion so @After unbinds it even
        // if that assertion fails.
        boundVid = MotoRepository.getInstance().getUserVehicles().blockingFirst().getData().get(0).getVid();
        assertEquals("V1003", boundVid);
        // The same submit view, tapped again after success, must close the screen with RESULT_OK.
        tap(controls.findViewById(R.id.tv_bind_controls_submit));
        await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
    }

    /**
     * The owner's tab must build a control row of exactly four items. Item 0 toggles power both
     * ways; item 1 asks for confirmation before the seat box opens.
     */
    @Test
    public void theHomeTabShowsTheVehicleAndItsControlsChangeIt() throws Exception {
        logIn("owner@example.com");
        MainActivity main = open(MainActivity.class, new Intent());
        // controls(main) is called twice; the null check keeps getAdapter from being called while
        // the tab has no nested list yet.
        await(() -> controls(main) != null && controls(main).getAdapter().getItemCount() == 4);
        assertEquals("My vehicle", ((TextView) shown(main, R.id.tv_motorcycle_home_name_title)).getText().toString());

        tap(controls(main).findViewHolderForAdapterPosition(0).itemView);
        // status() is fetched again on every check, so this waits on the repository's state rather
        // than on a bean read once.
        await(() -> status().getPowerStatus().isPower());
        await(() -> "Riding".contentEquals(((TextView) shown(main, R.id.tv_motorcycle_home_name_sub_status)).getText()));

        // the seat box opens only once the rider confirms
        tap(controls(main).findViewHolderForAdapterPosition(1).itemView);
        await(() -> dialogShowing("Open the seat storage box?") != null);
        // Checked after the dialog appears but before confirming, to show that tapping the control
        // alone changes nothing.
        assertFalse("OPEN".equals(status().getSeatBucketStatus()));
        tap(dialogShowing("Open the seat storage box?").findViewById(R.id.tv_right_dialog_common));
        await(() -> "OPEN".equals(status().getSeatBucketStatus()));

        tap(controls(main).findViewHolderForAdapterPosition(0).itemView);
        await(() -> !status().getPowerStatus().isPower());
    }

    @Test
    public void aModelWithRemoteStartAloneGetsTheSlideLockInsteadOfTheControlRow() throws Exception {
        logIn("slider@example.com");
        boundVid = BleKeyScreens.bind(BleKeyScreens.V2_VIN);

        MainActivity main = open(MainActivity.class, new Intent());
        // blocks(main) stays empty until the tab and its MotoHomeAdapter exist, so anyMatch is
        // false while waiting.
        await(() -> blocks(main).stream().anyMatch(MotoSlideLockBlock.class::isInstance));
        assertFalse(blocks(main).stream().anyMatch(MotoControlListBlock.class::isInstance));
    }

    /**
     * A charge_limit of 73 should put the line's middle 73% up the battery. A limit of 30 is
     * expected to be raised to 50%. Both are checked within 0.02.
     */
    @Test
    public void theChargeLimitLineStandsAtItsLevelFromTheBatteryBottomNeverBelowHalf() throws Exception {
        logIn("charger@example.com");
        ChargeManageActivity high = open(ChargeManageActivity.class, new Intent().putExtra("vehicle_id", "V1003").putExtra("charge_limit", 73));
        assertEquals(0.73f, heightFromBottom(high.findViewById(R.id.view_charge_status_battery_limit_line)), 0.02f);
        ChargeManageActivity low = open(ChargeManageActivity.class, new Intent().putExtra("vehicle_id", "V1003").putExtra("charge_limit", 30));
        assertEquals(0.5f, heightFromBottom(low.findViewById(R.id.view_charge_status_battery_limit_line)), 0.02f);
    }

    /**
     * The condition screen is opened right after binding, with the new vid, and its fault panel
     * must still become visible.
     */
    @Test
    public void theConditionScreenOpenedBeforeTheVehicleDetailIsCachedStillShowsTheDiagnosis() throws Exception {
        logIn("condition@example.com");
        boundVid = BleKeyScreens.bind(FREE_V1_VIN);
        MotorcycleConditionActivity condition = open(MotorcycleConditionActivity.class, new Intent().putExtra("vehicle_id", boundVid));
        View fault = condition.findViewById(R.id.ll_moto_condition_fault_info);
        await(() -> fault.getVisibility() == View.VISIBLE);
    }

    /** Where the view's middle is drawn, as a fraction of its parent's height counted from the bottom. */
    private static float heightFromBottom(View view) {
        android.graphics.Rect drawn = new android.graphics.Rect();
        android.graphics.Rect parent = new android.graphics.Rect();
        view.getGlobalVisibleRect(drawn);
        ((View) view.getParent()).getGlobalVisibleRect(parent);
        // Both rects are in window coordinates, so offsets cancel. Example: a parent spanning y
        // 100 to 300 (height 200) with the line's centre at y 154 gives (300 - 154) / 200 = 0.73.
        return (parent.bottom - drawn.exactCenterY()) / parent.height();
    }

    private static VehicleStatusBean status() {
        // Always reads vehicle V1001, so the home-tab test relies on that being the vehicle shown
        // for its account.
        return MotoRepository.getInstance().getVehicleStatus("V1001").blockingFirst().getData();
    }

    /** The vehicle tab's page (the tabs' pages lie side by side); null before it is made. */
    private static View vehicleTab(MainActivity main) {
        // Throws if getBaseIovView is not a MainView or tabFragments has fewer than two entries.
        // getView is null until the fragment has created its view.
        return ((Fragment) ((MainView) main.getBaseIovView()).tabFragments.get(1)).getView();
    }

    /** The block list of the home page and the lists inside it, outermost first. */
    private static List<View> homeLists(MainActivity main) {
        View tab = vehicleTab(main);
        // withId collects in pre-order, so an outer list always comes before any list nested
        // inside it.
        return tab == null ? new ArrayList<>() : withId(tab, R.id.rv_list_content, new ArrayList<>());
    }

    /** The view with this id on the vehicle tab. */
    private static View shown(MainActivity main, int id) {
        View tab = vehicleTab(main);
        return tab == null ? null : tab.findViewById(id);
    }

    /** The home page's blocks, on the vehicle tab. */
    private static List<?> blocks(MainActivity main) {
        List<View> lists = homeLists(main);
        // Empty when no list exists yet or when the first list's adapter is not a MotoHomeAdapter,
        // for example before its adapter is set.
        return lists.isEmpty() || !(((RecyclerView) lists.get(0)).getAdapter() instanceof MotoHomeAdapter)
                ? new ArrayList<>() : ((MotoHomeAdapter<?>) ((RecyclerView) lists.get(0)).getAdapter()).getData();
    }

    /** The control row: the list inside the home page's block list, on the vehicle tab. */
    private static RecyclerView controls(MainActivity main) {
        List<View> lists = homeLists(main);
        // Index 1 is the first nested rv_list_content in pre-order; with fewer than two lists the
        // result is null.
        return lists.size() < 2 ? null : (RecyclerView) lists.get(1);
    }

    /**
     * Depth-first pre-order walk that adds view itself and then every descendant carrying the id
     * to found, and returns that same list.
     */
    private static List<View> withId(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withId(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }
}
