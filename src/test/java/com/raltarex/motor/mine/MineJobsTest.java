/*
 * Walks the user's own screens through taps: the user center's avatar, nickname and phone rows;
 * the settings with units, cache, version and logout; distance and tyre units; language packs;
 * system permissions; the update check; emergency contacts; and the Mine tab. A screen started for
 * a result is opened by hand from the recorded intent. Its result is then fed back through
 * returnResult, so the caller's result handling runs as it would on a device. Units and language
 * are process-wide settings, so the tests that change them set them back at their end.
 */
package com.raltarex.motor.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.account.AccountScreens;
import com.raltarex.motor.asset.InternationManage;
import com.raltarex.motor.asset.LanguageCacheUtils;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.CacheUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.base.utils.TirePressureTempUnitUtils;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.mine.activity.AppVersionActivity;
import com.raltarex.motor.mine.activity.EmergencyContactAddActivity;
import com.raltarex.motor.mine.activity.EmergencyContactListActivity;
import com.raltarex.motor.mine.activity.PermissionsActivity;
import com.raltarex.motor.mine.activity.SetActivity;
import com.raltarex.motor.mine.activity.SetLanguageActivity;
import com.raltarex.motor.mine.activity.SwitchTirePressureTempUnitActivity;
import com.raltarex.motor.mine.activity.SwitchUnitActivity;
import com.raltarex.motor.mine.activity.UpdateNameActivity;
import com.raltarex.motor.mine.activity.UserCenterActivity;
import com.raltarex.motor.mine.dialog.AppUpdateDialog;
import com.raltarex.motor.mine.fragment.MineFragment;
import com.raltarex.motor.mine.view.EmergencyContactListView;
import com.raltarex.motor.mine.view.UserCenterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own screens, from the user's taps, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends AccountScreens {

    static String text(Activity screen, int id) {
        // Reads the text of a view by id. An id that is not a TextView fails with a
        // ClassCastException rather than a wrong value.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The toolbar's button of the screen (save, confirm). */
    static void tapToolbar(Activity screen, String text) {
        // Searches the whole decor view, so buttons in the toolbar are found and not only those in
        // the content.
        tapText(screen.getWindow().getDecorView(), text);
    }

    /** What the screen asked for with a request code, handed back as Android does when it finishes. */
    static void returnResult(Activity caller, ShadowActivity.IntentForResult asked, Activity finished) {
        // Precondition: the finished screen must already be finishing, so its result code and data
        // are final. The caller then receives them for the recorded request, and its result
        // callback runs with what the finished screen set.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void theUserCenterSavesTheChosenAvatarAndTheNewNickname() throws Exception {
        logIn("center@example.com");
        UserCenterActivity center = open(UserCenterActivity.class, new Intent());
        UserCenterView view = (UserCenterView) center.getBaseIovView();
        tap(center, R.id.iv_user_center_avatar);
        // The field and isShowing are both checked, since the dialog may not exist yet when the
        // wait begins.
        await(() -> view.avatarDialog != null && view.avatarDialog.isShowing());
        RecyclerView grid = view.avatarDialog.findViewById(R.id.rv_moto_choose_avatar_content);
        await(() -> grid.getChildCount() == 8);
        // Eight avatars are offered. The third, index 2, is chosen and saved as avatar 3.png, so
        // the stored URL is checked for that ending.
        tap(grid.getChildAt(2));
        tap(view.avatarDialog.findViewById(R.id.btn_choose_avatar_submit));
        await(() -> String.valueOf(AccountInfoUtils.getCurrentAccount().getHeadPortrait()).endsWith("/static/avatar/3.png"));

        tap(center, R.id.tv_user_center_nickname_content);
        // The nickname row starts the rename screen for a result. The request record is then
        // taken, so the rename screen opens with exactly that intent.
        assertEquals(UpdateNameActivity.class.getName(), started().getComponent().getClassName());
        ShadowActivity.IntentForResult asked = shadowOf(center).getNextStartedActivityForResult();
        UpdateNameActivity rename = open(UpdateNameActivity.class, asked.intent);
        // The rename screen starts filled with the current nickname, here the login address's part
        // before the @.
        assertEquals("center", text(rename, R.id.et_update_nickname_info));
        type(rename, R.id.et_update_nickname_info, "Night Rider");
        tapToolbar(rename, "Save");
        await(rename::isFinishing);
        // The center updates its row and the stored account only once the result comes back.
        returnResult(center, asked, rename);
        assertEquals("Night Rider", text(center, R.id.tv_user_center_nickname_content));
        assertEquals("Night Rider", AccountInfoUtils.getCurrentAccount().getNickname());

        // no phone bound: its row binds one
        tap(center, R.id.tv_user_center_phone_content);
        Intent bind = started();
        assertEquals("com.raltarex.motor.account.activity.BindAccountActivity", bind.getComponent().getClassName());
        assertEquals(1205, bind.getIntExtra("type_key", 0));
    }

    @Test
    public void anEmptyOrUnchangedNicknameIsNotSent() throws Exception {
        logIn("samename@example.com");
        UpdateNameActivity rename = open(UpdateNameActivity.class, new Intent().putExtra("nick_name", "samename"));
        // A name of only spaces counts as empty. A toast is shown and the screen stays open, so
        // nothing is sent.
        type(rename, R.id.et_update_nickname_info, "   ");
        tapToolbar(rename, "Save");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());
        // An unchanged name is not sent either. The screen closes with RESULT_CANCELED, so the
        // caller updates nothing.
        type(rename, R.id.et_update_nickname_info, "samename");
        tapToolbar(rename, "Save");
        assertTrue(rename.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(rename).getResultCode());
    }

    @Test
    public void settingsShowTheUnitsAndVersionAndSignOutToTheLogin() throws Exception {
        logIn("settings@example.com");
        SetActivity set = open(SetActivity.class, new Intent());
        // Before any change, the version and the metric default are read from the build and the
        // stored unit setting.
        assertEquals("V2.0.2", text(set, R.id.tv_set_app_version_value));
        assertEquals("Metric (km, km/h)", text(set, R.id.tv_set_switch_unit_value));

        tap(set, R.id.tv_set_switch_unit);
        started();
        ShadowActivity.IntentForResult asked = shadowOf(set).getNextStartedActivityForResult();
        SwitchUnitActivity unit = open(SwitchUnitActivity.class, asked.intent);
        tap(unit, R.id.rb_switch_unit_imperial);
        tapToolbar(unit, "Save");
        // The settings screen shows the new unit only after the unit screen's result is returned
        // to it.
        returnResult(set, asked, unit);
        assertEquals("Imperial (mi, mph)", text(set, R.id.tv_set_switch_unit_value));

        // the cache is cleared, and a value written at once after is no crash
        tap(set, R.id.tv_clear_cache);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_dialog_common));
        // After the confirm, the cache size reads 0B.
        assertEquals("0B", text(set, R.id.tv_set_cache_value));
        CacheUtils.getInstance().writeString("after_clear", "1");

        tap(set, R.id.tv_set_view_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof RaltarexComTipDialog);
        tap(confirm.findViewById(R.id.tv_right_dialog_common));
        // Logout completes asynchronously. The settings screen finishes and the login screen is
        // started.
        await(() -> !LoginManager.getInstance().isLoggedIn());
        assertTrue(set.isFinishing());
        assertEquals("com.raltarex.motor.account.activity.LoginActivity", started().getComponent().getClassName());
        // The unit setting is shared, so it is set back to 0, the value the other tests expect at
        // start.
        SwitchUnitUtils.getInstance().setUnit(0);
    }

    @Test
    public void theUnitsAreSavedAndConvertTheValuesShown() {
        SwitchUnitActivity unit = open(SwitchUnitActivity.class, new Intent());
        tap(unit, R.id.rb_switch_unit_imperial);
        tapToolbar(unit, "Save");
        assertFalse(SwitchUnitUtils.getInstance().isKilometers());
        // 100 km shown in miles: 100 × 0.621371 = 62.137, formatted as 62.14 with two decimals.
        assertEquals("62.14", SwitchUnitUtils.getInstance().formatValue(100));

        SwitchTirePressureTempUnitActivity tyre = open(SwitchTirePressureTempUnitActivity.class, new Intent());
        tap(tyre, R.id.rb_switch_tire_pressure_temp_unit_psi_fahrenheit);
        tapToolbar(tyre, "Save");
        // Unlike the distance units, the tyre screen returns RESULT_OK, since a caller may be
        // waiting for it.
        assertEquals(Activity.RESULT_OK, shadowOf(tyre).getResultCode());
        assertFalse(TirePressureTempUnitUtils.getInstance().isMetric());
        // 220 in pressure units becomes 31.9 psi (220 × 0.14504 = 31.91, one decimal). 25 °C
        // becomes 25 × 9 / 5 + 32 = 77 °F, with no decimals.
        assertEquals("31.9", TirePressureTempUnitUtils.getInstance().formatPressure(220));
        assertEquals("77", TirePressureTempUnitUtils.getInstance().formatTemp(25));

        SwitchUnitActivity back = open(SwitchUnitActivity.class, new Intent());
        tap(back, R.id.rb_switch_unit_metric);
        tapToolbar(back, "Save");
        // Back in metric, the value passes through unchanged, and a whole number shows no
        // decimals.
        assertEquals("100", SwitchUnitUtils.getInstance().formatValue(100));
        // Tyre units are set back to type 0 for the other tests.
        TirePressureTempUnitUtils.getInstance().setUnitType(0);
    }

    @Test
    public void aPickedLanguageIsDownloadedAppliedAndKept() throws Exception {
        logIn("language@example.com");
        SetLanguageActivity screen = open(SetLanguageActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_list_content);
        // Three languages are offered.
        await(() -> list.getChildCount() == 3);
        tapText(list, "Deutsch");
        tapToolbar(screen, "Confirm");
        await(() -> "de".equals(InternationManage.getInstance().getCurrentLanguage()));
        String pack = LanguageCacheUtils.getInstance().getCurrentLanguagePath();
        // The downloaded pack is kept as a file under a language folder, named with the language
        // code, as de_2.db.
        assertTrue(pack.endsWith("/language/de_2.db"));
        assertTrue(new File(pack).isFile());
        assertTrue(screen.isFinishing());

        // picked again, the pack is already there and is applied at once
        SetLanguageActivity again = open(SetLanguageActivity.class, new Intent());
        RecyclerView rows = again.findViewById(R.id.rv_list_content);
        await(() -> rows.getChildCount() == 3);
        tapToolbar(again, "Confirm");
        await(again::isFinishing);
        // The language is process-wide, so it is set back to en.
        InternationManage.getInstance().setLanguage("en");
    }

    @Test
    public void aPermissionIsAskedForAndItsStateShown() {
        PermissionsActivity screen = open(PermissionsActivity.class, new Intent());
        assertEquals("Unauthorized", text(screen, R.id.tv_sys_permission_camera_status));
        tap(screen, R.id.tv_sys_permission_camera);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sys_permission_submit));
        String[] camera = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, camera[0]);
        // The grant is made in the shadow application first, so the screen's next status check
        // sees it, and then the callback is delivered.
        shadowOf(app).grantPermissions(camera);
        screen.onRequestPermissionsResult(9900119, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        // The status line is redrawn from the permission callback.
        assertEquals("Authorized", text(screen, R.id.tv_sys_permission_camera_status));
    }

    @Test
    public void aDeniedPermissionIsThenOpenedInTheSystemSettings() {
        PermissionsActivity screen = open(PermissionsActivity.class, new Intent());
        tap(screen, R.id.tv_sys_permission_call);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sys_permission_submit));
        String[] call = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // The denial is delivered without granting anything in the shadow, so the permission stays
        // unauthorized.
        screen.onRequestPermissionsResult(9900119, call, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Unauthorized", text(screen, R.id.tv_sys_permission_call_status));

        tap(screen, R.id.tv_sys_permission_call);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sys_permission_submit));
        // After a denial, asking again opens the app's page in the system settings instead of
        // requesting once more.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void aNewerVersionIsOfferedInTheUpdateDialog() throws Exception {
        logIn("version@example.com");
        AppVersionActivity about = open(AppVersionActivity.class, new Intent());
        // The update dialog opens by itself once the version check answers, so the test waits
        // until the latest dialog is of that type.
        await(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        AppUpdateDialog update = (AppUpdateDialog) ShadowDialog.getLatestDialog();
        // The offered version, v2.1.0, is newer than the V2.0.2 the build reports, so the screen's
        // state line says an update is available.
        assertEquals("v2.1.0", update.versionText.getText().toString());
        assertEquals("A new version is available", text(about, R.id.tv_app_version_state));
    }

    @Test
    public void contactsAreCheckedAddedListedAndDeleted() throws Exception {
        logIn("contacts@example.com");
        EmergencyContactListActivity list = open(EmergencyContactListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_list_content);
        // A new account starts with no contacts, shown by the empty row's text.
        await(() -> findText(rows, "No emergency contacts yet") != null);

        // The second number has an international prefix, so both plain digits and a leading + pass
        // the phone check.
        String[][] contacts = {{"Anna Berg", "5550101"}, {"Tom Berg", "+445550102"}};
        for (String[] contact : contacts) {
            tap(list, R.id.tv_list_base_button);
            started();
            ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
            EmergencyContactAddActivity add = open(EmergencyContactAddActivity.class, asked.intent);
            type(add, R.id.et_emergency_contact_add_phone, contact[1]);
            tap(add, R.id.btn_emergency_contact_add_submit);
            // With the phone typed and the name still empty, submit is refused with the name
            // toast, and only then is the name filled in.
            assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
            type(add, R.id.et_emergency_contact_add_name, contact[0]);
            tap(add, R.id.btn_emergency_contact_add_submit);
            await(add::isFinishing);
            // The list adds the contact only after the add screen's result comes back to it.
            returnResult(list, asked, add);
        }
        await(() -> rows.getChildCount() == 2 && findText(rows, "Anna Berg") != null);

        // the first row twice: the second delete names the row that moved up
        tap(rows.getChildAt(0).findViewById(R.id.btn_contact_item_delete));
        await(() -> rows.getAdapter().getItemCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.btn_contact_item_delete));
        await(() -> findText(rows, "No emergency contacts yet") != null);
        // The list is finished and reopened, so emptiness is read from a fresh load and not from
        // the old adapter.
        list.finish();
        EmergencyContactListActivity again = open(EmergencyContactListActivity.class, new Intent());
        EmergencyContactListView view = (EmergencyContactListView) again.getBaseIovView();
        // The test waits for the reload to end; only then must the adapter hold no contact.
        await(() -> !view.refreshing);
        assertEquals(0, view.adapter.getData().size());
    }

    @Test
    public void aWrongPhoneNumberIsRefusedBeforeSending() throws Exception {
        // is_register set to true opens the screen in the mode that offers Skip after a vehicle is
        // bound.
        EmergencyContactAddActivity add = open(EmergencyContactAddActivity.class, new Intent().putExtra("is_register", true));
        type(add, R.id.et_emergency_contact_add_name, "Anna Berg");
        type(add, R.id.et_emergency_contact_add_phone, "55-01");
        tap(add, R.id.btn_emergency_contact_add_submit);
        // 55-01 fails the phone check before any request is sent, and the screen stays open.
        assertEquals("Please enter a correct phone number", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // opened after a vehicle's binding, it can be skipped
        tapToolbar(add, "Skip");
        assertTrue(add.isFinishing());
    }

    @Test
    public void theMineTabShowsTheUserOrLeadsToTheLogin() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment tab = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView name = tab.getView().findViewById(R.id.tv_mine_nickname);
        // With no one logged in, the tab shows the sign-up prompt, and tapping the name starts the
        // login screen.
        assertEquals("Log in / Sign up", name.getText().toString());
        tap(name);
        assertEquals("com.raltarex.motor.account.activity.LoginActivity", started().getComponent().getClassName());

        logIn("minetab@example.com");
        // The nickname defaults to the login address's part before the @. contentEquals compares
        // the CharSequence directly.
        await(() -> "minetab".contentEquals(name.getText()));
        assertEquals("minetab@example.com", ((TextView) tab.getView().findViewById(R.id.tv_mine_account)).getText().toString());
        tap(tab.getView().findViewById(R.id.tv_mine_set));
        assertEquals(SetActivity.class.getName(), started().getComponent().getClassName());
    }
}
