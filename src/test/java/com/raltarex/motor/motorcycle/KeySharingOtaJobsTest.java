/*
 * Drives the key-sharing, NFC card, QR vehicle-login and OTA upgrade screens under Robolectric,
 * using the helpers inherited from BleKeyScreens (logIn, open, tap, type, await, started, bind,
 * unbind) and the backend reached through MotoRepository. Each test logs an account in, opens an
 * activity with the extras it reads, acts on its views, then waits until the screen or the
 * repository shows the outcome. Tests that bind a vehicle or switch an engine on undo that in a
 * finally block, so the next test finds the vehicle unbound and the engine off. switchTo logs out,
 * lets late answers arrive, clears both stored and in-memory accounts and logs in again; any
 * MainActivity must be torn down before it runs.
 */
package com.raltarex.motor.motorcycle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.activity.MainActivity;
import com.raltarex.motor.base.activity.ScanQrCodeActivity;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.host.Start;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.motorcycle.activity.NFCListActivity;
import com.raltarex.motor.motorcycle.activity.OTAPrivacyAgreementActivity;
import com.raltarex.motor.motorcycle.activity.OTATipActivity;
import com.raltarex.motor.motorcycle.activity.OTAUpgradesV2Activity;
import com.raltarex.motor.motorcycle.activity.ShareKeyAddActivity;
import com.raltarex.motor.motorcycle.activity.ShareKeyListActivity;
import com.raltarex.motor.motorcycle.activity.VehicleLoginActivity;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.OTAUpgradesV2View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Key sharing and its acceptance, NFC keys, the vehicle's QR login and the OTA upgrade, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class KeySharingOtaJobsTest extends BleKeyScreens {
    /**
     * Bound by a test and unbound in its finally block, so every run starts with this VIN free.
     */
    static final String FREE_VIN = "LRXRX1A2025000003";

    @Test
    public void aKeySharedByEMailIsAcceptedByTheOtherAccountWhoseListThenHasTheVehicle() throws Exception {
        // The borrowing account logs in once before switchTo moves to the lender, who binds the
        // vehicle and owns it for the rest of the test.
        logIn("borrower@example.com");
        switchTo("lender@example.com");
        String vid = bind(FREE_VIN);
        // Declared outside the try so the finally block tears the main screen down only when setup
        // actually built it.
        ActivityController<MainActivity> main = null;
        try {
            ShareKeyAddActivity add = open(ShareKeyAddActivity.class, new Intent().putExtra("vehicle_id", vid));
            // an empty account is refused before anything is sent
            tap(add, R.id.btn_share_key_add);
            assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
            type(add, R.id.et_share_key_account_info, "borrower@example.com");
            // Row 1 of the duration dialog is the seven-day share, as the duration test below
            // shows.
            chooseDuration(add, 1);
            tap(add, R.id.btn_share_key_add);
            await(() -> dialogShowing("The key has been shared. It works once the other user accepts it.") != null);

            ShareKeyListActivity list = open(ShareKeyListActivity.class, new Intent().putExtra("vehicle_id", vid));
            // The list loads asynchronously, so the share's Pending row is awaited before the
            // account text is looked for.
            await(() -> findText(list.getWindow().getDecorView(), "Pending") != null);
            assertTrue(findText(list.getWindow().getDecorView(), "borrower") != null);

            // the other account is offered the key on its main screen and accepts it
            switchTo("borrower@example.com");
            // setup() runs the create, start and resume steps, which is what makes the main screen
            // fetch and offer the pending share.
            main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            await(() -> dialogShowing("A key was shared with you") != null);
            // The right button of the common dialog is the accepting one.
            tap(dialogShowing("A key was shared with you").findViewById(R.id.tv_right_dialog_common));
            // vehicles() now queries as the borrower, so the shared vehicle appears with isOwner
            // false.
            await(() -> vehicles().stream().anyMatch(v -> vid.equals(v.getVid()) && !v.isOwner()));
        } finally {
            // the main screen goes first: it would reload its account after the log-out
            if (main != null) {
                main.pause().stop().destroy();
            }
            // Unbinding is done as the owner, so the lender logs back in first.
            switchTo("lender@example.com");
            unbind(vid);
        }
    }

    @Test
    public void sharesLastADayAWeekHalfAMonthAMonthOrForEverAndThePhoneTabTakesAPhoneNumber() throws Exception {
        logIn("lender@example.com");
        ShareKeyAddActivity add = open(ShareKeyAddActivity.class, new Intent().putExtra("vehicle_id", "V1003"));
        TextView end = add.findViewById(R.id.tv_motorcycle_share_add_end_time_value);
        int[] days = {1, 7, 15, 30};
        for (int row = 0; row < days.length; row++) {
            // The screen reads the clock when the row is tapped, between before and after; if the
            // minute turns meanwhile, the shown text matches after instead. Row 1, for example,
            // expects now plus 7 × 86400000 ms.
            long before = System.currentTimeMillis() + days[row] * 86400000L;
            chooseDuration(add, row);
            long after = System.currentTimeMillis() + days[row] * 86400000L;
            String shown = end.getText().toString();
            assertTrue(shown, shown.equals(DateTimeUtils.formatTimeMillis(before, "yyyy-MM-dd HH:mm"))
                    || shown.equals(DateTimeUtils.formatTimeMillis(after, "yyyy-MM-dd HH:mm")));
        }
        // Row 4, after the four timed rows, has no end time.
        chooseDuration(add, 4);
        assertEquals("Permanent", end.getText().toString());

        AccountInputView account = add.findViewById(R.id.et_share_key_account_info);
        // Account type 1 is the phone tab and 0 the email tab.
        tapText(add.getWindow().getDecorView(), "Phone number");
        assertEquals(1, account.getAccountType());
        tapText(add.getWindow().getDecorView(), "Email");
        assertEquals(0, account.getAccountType());
    }

    @Test
    public void anNfcKeyIsFrozenUnfrozenAndRevoked() throws Exception {
        logIn("owner@example.com");
        // Only the VIN is set; the list screen reads the vehicle from the vehicle_info extra.
        VehicleBeanWithConfig vehicle = new VehicleBeanWithConfig();
        vehicle.setVin(V1_VIN);
        NFCListActivity list = open(NFCListActivity.class, new Intent().putExtra("vehicle_info", vehicle));
        RecyclerView cards = list.findViewById(R.id.rv_list_content);
        // Two cards are seeded for this VIN, and the adapter exists only after the first load.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);

        operate(cards, 0, "Freeze");
        await(() -> "Frozen".contentEquals(status(cards, 0).getText()));
        operate(cards, 0, "Unfreeze");
        await(() -> "Active".contentEquals(status(cards, 0).getText()));
        operate(cards, 1, "Revoke");
        await(() -> "Revoked".contentEquals(status(cards, 1).getText()));
        // a revoked card offers nothing more
        tap(cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_motorcycle_nfc_card_more));
        // No dialog carrying the Revoke operation opens for the revoked card.
        assertTrue(dialogShowing("Revoke") == null);
    }

    @Test
    public void aScannedVehicleLoginIsConfirmedAndAnUnknownTicketIsRefused() throws Exception {
        logIn("owner@example.com");
        // scan_type 2 selects the vehicle-login scan.
        ScanQrCodeActivity scanner = open(ScanQrCodeActivity.class, new Intent().putExtra("scan_type", 2));
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // The grant result 0 is PackageManager.PERMISSION_GRANTED, answering the screen's own
        // camera request.
        scanner.onRequestPermissionsResult(shadowOf(scanner).getLastRequestedPermission().requestCode,
                new String[] {android.Manifest.permission.CAMERA}, new int[] {0});
        // Feeds the code text into the scan view as if the camera had read it.
        Start.showQrCode(scanner.findViewById(R.id.zxing_scan_view), "RLXLOGIN-TERMINAL-7F3A");

        VehicleLoginActivity login = (VehicleLoginActivity) open(started("VehicleLoginActivity"));
        tap(login, R.id.tv_vehicle_login_btn);
        // A confirmed login closes the screen.
        await(login::isFinishing);

        // The ticket is passed straight in through details_key, bypassing the scanner; an unknown
        // one leaves the screen open with a toast.
        VehicleLoginActivity unknown = open(VehicleLoginActivity.class, new Intent().putExtra("details_key", "NOT-A-TICKET"));
        tap(unknown, R.id.tv_vehicle_login_btn);
        await(() -> "Unknown QR code ticket".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void anUpgradeStartedFromTheNoticeDownloadsAndFailsWhenTheVehicleIsSwitchedOn() throws Exception {
        logIn("owner@example.com");
        // Creates an upgrade task for V1001 on the server and returns the id the notice screen
        // loads.
        String task = server.otaTask("V1001");
        OTATipActivity tip = open(OTATipActivity.class, new Intent().putExtra("id", task));
        await(() -> "Current version: 1.0.3".contentEquals(((TextView) tip.findViewById(R.id.tv_ota_tip_version)).getText()));
        tap(tip, R.id.tv_ota_tip_immediate_btn);
        Intent upgrade = started("OTAUpgradesV2Activity");
        assertEquals("UPGRADE_NOW", upgrade.getStringExtra("type_key"));
        OTAUpgradesV2Activity progress = open(OTAUpgradesV2Activity.class, upgrade);
        // the agreement comes first; agreeing starts the upgrade and hands back to the progress
        Intent agreement = started("OTAPrivacyAgreementActivity");
        OTAPrivacyAgreementActivity agree = open(OTAPrivacyAgreementActivity.class, agreement);
        tap(agree, R.id.tv_ota_privacy_agreement_agree_btn);
        await(agree::isFinishing);
        // Results are not carried between activities here, so the agreement's result is handed to
        // the progress screen by hand.
        shadowOf(progress).receiveResult(agreement, shadowOf(agree).getResultCode(), shadowOf(agree).getResultIntent());
        OTAUpgradesV2View view = (OTAUpgradesV2View) progress.getBaseIovView();
        // status is read straight from the view that the activity drives.
        await(() -> "DOWNLOADING".equals(view.status));

        ControlRequest on = new ControlRequest("V1001", "engine");
        on.addOperation("on", true);
        // blockingFirst waits until the engine-on command is answered before the failure is
        // awaited.
        MotoRepository.getInstance().sendControlCommand(on).blockingFirst();
        try {
            await(() -> "DOWNLOAD_FAILED".equals(view.status));
            assertEquals("Upgrade failed", ((TextView) progress.findViewById(R.id.tv_ota_upgrades_status_title)).getText().toString());
            assertEquals(View.VISIBLE, progress.findViewById(R.id.tv_ota_upgrades_retry_btn).getVisibility());
        } finally {
            // The engine is switched off whatever the assertions did, leaving V1001 as other tests
            // expect.
            ControlRequest off = new ControlRequest("V1001", "engine");
            off.addOperation("on", false);
            MotoRepository.getInstance().sendControlCommand(off).blockingFirst();
        }
    }

    /**
     * Another account logs in on the phone after a log-out. The main screen that would reload the
     * account is not open here, so the stored one goes too.
     */
    private void switchTo(String email) throws Exception {
        LoginManager.getInstance().logout();
        // the local state goes half a second later, and the answers still on their way come back first
        for (int i = 0; i < 40; i++) {
            // Forty steps must cover that delay; if logIn came first, the late clearing would wipe
            // the new account.
            step();
        }
        // Both the stored copy and the in-memory currentAccount go, so logIn cannot pick up the
        // previous account.
        AccountInfoUtils.saveAccountInfo(null);
        AccountInfoUtils.currentAccount = null;
        logIn(email);
    }

    /** Picks a row of the share-duration dialog. */
    private static void chooseDuration(Activity screen, int row) {
        tap(screen, R.id.tv_motorcycle_share_add_end_time_value);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rv_share_key_time_content);
        // The dialog's list gets no layout pass on its own; without this fixed 1080×1000 measure
        // and layout, findViewHolderForAdapterPosition returns null and the tap fails.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1000);
        // Rows 0 to 3 are 1, 7, 15 and 30 days and row 4 is permanent.
        tap(rows.findViewHolderForAdapterPosition(row).itemView);
    }

    private static void operate(RecyclerView cards, int row, String operation) {
        // Opens the card's menu, taps the named operation in it, then accepts the Confirm dialog
        // with its right button; the row must already be laid out.
        tap(cards.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_motorcycle_nfc_card_more));
        tapText(dialogShowing(operation).getWindow().getDecorView(), operation);
        tap(dialogShowing("Confirm").findViewById(R.id.tv_right_dialog_common));
    }

    private static TextView status(RecyclerView cards, int row) {
        return cards.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_motorcycle_nfc_card_status);
    }
    private static List<VehicleEntity> vehicles() {
        // Waits for the current account's vehicle list and returns its entries.
        return MotoRepository.getInstance().getUserVehicles().blockingFirst().getData();
    }
}
