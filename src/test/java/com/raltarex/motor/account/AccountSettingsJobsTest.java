/*
 * Exercises a logged-in user's account flows through real screens and the shared StubServer. It
 * covers setting a first password, the safety check before a change, deleting the account, and
 * changing the e-mail or binding a phone. Every test starts with logIn. Each then checks the login
 * state or the screen started next, with await covering each asynchronous step.
 */
package com.raltarex.motor.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.raltarex.motor.account.activity.BindAccountActivity;
import com.raltarex.motor.account.activity.BindSuccessActivity;
import com.raltarex.motor.account.activity.CurrentAccountActivity;
import com.raltarex.motor.account.activity.LoginActivity;
import com.raltarex.motor.account.activity.SafetyCheckActivity;
import com.raltarex.motor.account.activity.SetPasswordActivity;
import com.raltarex.motor.account.activity.SignOutActivity;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of a logged-in user's account, run from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsJobsTest extends AccountScreens {

    @Test
    public void aFirstPasswordMustMatchAndFollowTheRulesThenLogsIn() throws Exception {
        logIn("password@example.com");
        SetPasswordActivity screen = open(SetPasswordActivity.class, new Intent().putExtra("type_key", 1000));
        type(screen, R.id.et_login_password_info_1, "Secret123");
        type(screen, R.id.et_login_password_info_2, "Secret124");
        tap(screen, R.id.btn_login_password_submit);
        // Mismatched entries are refused with the mismatch toast right after the tap.
        assertEquals(app.getString(R.string.passwordInconsistentMsg), ShadowToast.getTextOfLatestToast());
        // Secret1 has seven characters and is refused, though both entries match; Secret123, with
        // nine, is accepted below.
        type(screen, R.id.et_login_password_info_1, "Secret1");
        type(screen, R.id.et_login_password_info_2, "Secret1");
        tap(screen, R.id.btn_login_password_submit);
        assertEquals(app.getString(R.string.setPasswordTxt), ShadowToast.getTextOfLatestToast());
        // A refused password leaves the screen open.
        assertFalse(screen.isFinishing());

        // setPassword opens a fresh screen and submits the valid pair.
        assertTrue(setPassword("Secret123") != null);
        await(() -> OauthTokenUtils.getInstance().getToken().isSetPwd());
        LoginManager.getInstance().logout();
        // the local state is cleared a moment later: the login comes after it
        await(() -> !LoginManager.getInstance().isLoggedIn());

        // The password just set now logs in.
        logInWithPassword("password@example.com", "Secret123");
        await(() -> LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void theSafetyCheckHandsBackThePasswordAndChangingItSignsTheUserOut() throws Exception {
        logIn("modify@example.com");
        // Waiting for the set-password screen to finish means the password is stored before the
        // check.
        await(setPassword("Secret123")::isFinishing);
        SafetyCheckActivity check = open(SafetyCheckActivity.class, new Intent().putExtra("type_key", 1301));
        // A wrong password gives an error toast and keeps the check screen open.
        type(check, R.id.et_safety_check_password_info, "Secret124");
        tap(check, R.id.rb_safety_check_next);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(check.isFinishing());

        type(check, R.id.et_safety_check_password_info, "Secret123");
        tap(check, R.id.rb_safety_check_next);
        await(check::isFinishing);
        // On success the check returns RESULT_OK and hands back the verified password in
        // password_str, which the change screen is given next.
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        String oldPassword = shadowOf(check).getResultIntent().getStringExtra("password_str");

        // Opens the change screen with the password the check handed back.
        SetPasswordActivity modify = open(SetPasswordActivity.class,
                new Intent().putExtra("type_key", 1301).putExtra("password_str", oldPassword));
        type(modify, R.id.et_login_password_info_1, "Changed456");
        type(modify, R.id.et_login_password_info_2, "Changed456");
        tap(modify, R.id.btn_login_password_submit);
        // The change must be confirmed in a tip dialog; await waits until it shows.
        await(() -> ShadowDialog.getLatestDialog() instanceof RaltarexComTipDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's right-hand button confirms the change.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_dialog_common));

        await(() -> !LoginManager.getInstance().isLoggedIn());
        // the login flag drops before the login screen's route is taken
        assertTrue(started("LoginActivity") != null);
        // Only the changed password is used to log in again.
        logInWithPassword("modify@example.com", "Changed456");
        await(() -> LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void deletingTheAccountNeedsTheAgreementAndSignsTheUserOut() throws Exception {
        logIn("leaving@example.com");
        SignOutActivity signOut = open(SignOutActivity.class, new Intent());
        // Without the agreement ticked, the confirm tap only toasts and shows no confirmation
        // dialog.
        tap(signOut, R.id.btn_sign_out_confirm);
        assertEquals(app.getString(R.string.agreeDeactionTxt), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RaltarexComTipDialog);

        tap(signOut, R.id.cb_sign_out_agreement_info);
        tap(signOut, R.id.btn_sign_out_confirm);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog's right-hand button goes ahead with the deletion.
        tap(confirm.findViewById(R.id.tv_right_dialog_common));

        await(() -> !LoginManager.getInstance().isLoggedIn());
        // Deleting the account ends on the login screen.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theEmailIsChangedAfterTheCurrentOneIsVerifiedAndAPhoneIsBoundAtOnce() throws Exception {
        logIn("old@example.com");
        // The send button mails a code to the current address, as the lastCode lookup for the old
        // e-mail shows.
        CurrentAccountActivity current = open(CurrentAccountActivity.class, new Intent().putExtra("type_key", 1200));
        tap(current, R.id.btn_current_account_send);
        Intent verifyOld = started();
        assertEquals(1200, verifyOld.getIntExtra("type_key", 0));
        type(open(verifyOld), R.id.et_verification_code_info, server.lastCode("old@example.com"));

        // The verified old code leads to the bind screen with 1202.
        Intent newEmail = started();
        assertEquals(1202, newEmail.getIntExtra("type_key", 0));
        BindAccountActivity bind = open(BindAccountActivity.class, newEmail);
        type(bind, R.id.et_bind_account_info, "renewed@example.com");
        tap(bind, R.id.btn_bind_account_send);
        // The code sent to the new address goes into the next code screen; a correct one ends on
        // BindSuccessActivity.
        type(openNext(), R.id.et_verification_code_info, server.lastCode("renewed@example.com"));
        assertEquals(BindSuccessActivity.class, openNext().getClass());
        await(() -> "renewed@example.com".equals(AccountInfoUtils.getCurrentEmail()));

        // no phone yet: nothing to verify, the phone is bound straight away
        open(CurrentAccountActivity.class, new Intent().putExtra("type_key", 1201));
        // With no phone on the account, the screen skips verification and starts the bind screen
        // with 1205.
        Intent bindPhone = started();
        assertEquals(1205, bindPhone.getIntExtra("type_key", 0));
        bind = open(BindAccountActivity.class, bindPhone);
        type(bind, R.id.et_bind_account_info, "13900000000");
        tap(bind, R.id.btn_bind_account_send);
        // The number was typed without a country, yet the server stores its code under the +86
        // prefix.
        type(openNext(), R.id.et_verification_code_info, server.lastCode("+86 13900000000"));
        assertEquals(BindSuccessActivity.class, openNext().getClass());
        // The stored phone may carry a prefix, so only its ending is compared.
        await(() -> AccountInfoUtils.getCurrentPhone() != null && AccountInfoUtils.getCurrentPhone().endsWith("13900000000"));
    }
}
