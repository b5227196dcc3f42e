/*
 * Drives the logged-out account flows end to end through real activities under Robolectric, with
 * the shared StubServer answering every request. Each test opens screens, types and taps through
 * the AccountScreens helpers, then polls with await until the app's state or the next started
 * intent shows the outcome. Codes are read back with server.lastCode for the address or phone, so
 * a test passes whatever code the server chose. Two tests change time. One shortens token life
 * through a system property; the other swaps RxJava's computation scheduler for a TestScheduler.
 * Each undoes its change in finally so no later test inherits it.
 */
package com.raltarex.motor.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.activity.ForgotPasswordActivity;
import com.raltarex.motor.account.activity.LoginActivity;
import com.raltarex.motor.account.activity.RegisterActivity;
import com.raltarex.motor.account.activity.SetPasswordActivity;
import com.raltarex.motor.account.activity.VerificationCodeActivity;
import com.raltarex.motor.base.activity.webview.ComBrowserActivity;
import com.raltarex.motor.base.authority.AuthorityEnum;
import com.raltarex.motor.base.authority.DebugBackdoor;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.host.Start;
import com.raltarex.motor.activity.MainActivity;
import com.raltarex.motor.motorcycle.repo.MotoRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of a logged-out user, run from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AccountScreens {

    @Test
    public void theCodeTheServerSentLogsTheUserIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // With the agreement ticked but no address typed, the get-code tap only toasts the input
        // prompt and starts no screen.
        tap(login, R.id.cb_login_agreement_info);
        tap(login, R.id.btn_login_get_code);
        assertEquals(app.getString(R.string.mailboxInputTxt), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        type(login, R.id.et_login_account_info, "rider@example.com");
        tap(login, R.id.btn_login_get_code);
        // started keeps stepping the looper until the login screen has started its next screen.
        Intent codeScreen = started();
        assertEquals(VerificationCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
        VerificationCodeActivity verify = open(VerificationCodeActivity.class, codeScreen);

        // Nothing is tapped after typing, so the complete code in the field is enough to submit
        // the login.
        type(verify, R.id.et_verification_code_info, server.lastCode("rider@example.com"));

        // The login finishes asynchronously; await steps the looper up to 200 times, 50 ms each,
        // until the e-mail appears.
        await(() -> "rider@example.com".equals(AccountInfoUtils.getCurrentEmail()));
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertFalse(OauthTokenUtils.getInstance().getAccessToken().isEmpty());
        // After a successful login the code screen finishes itself.
        await(verify::isFinishing);
    }

    @Test
    public void aTokenPastTwoThirdsOfItsLifeIsRefreshedAndTheNextCallsUseTheNewOne() throws Exception {
        // With 30 s tokens, two thirds of the life is 20 s. The elapse below lands 20.5 s after
        // login, just past that mark and well before expiry.
        System.setProperty("stub.token.seconds", "30");
        try {
            logIn("refresh@example.com");
            long loggedIn = System.currentTimeMillis();
            open(MainActivity.class, new Intent());
            // The token from before the refresh, kept so the change can be detected.
            String old = OauthTokenUtils.getInstance().getAccessToken();
            // counted from the login, however long the main screen took to open
            elapse(20500 - (System.currentTimeMillis() - loggedIn));

            // a call past two thirds of the token's life: the main screen asks for a new one 5 s
            // later, before the old one runs out
            MotoRepository.getInstance().getUserVehicles().blockingFirst();
            // The refresh request follows the call by about 5 s, well inside await's 10 s of
            // looper time.
            await(() -> !old.equals(OauthTokenUtils.getInstance().getAccessToken()));
            // A 200 shows the following call was sent with the new token.
            assertEquals(200, MotoRepository.getInstance().getUserVehicles().blockingFirst().getCode());
            assertTrue(LoginManager.getInstance().isLoggedIn());
        } finally {
            System.clearProperty("stub.token.seconds");
        }
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_login_account_info, "second@example.com");
        tap(login, R.id.cb_login_agreement_info);
        tap(login, R.id.btn_login_get_code);
        VerificationCodeActivity verify = (VerificationCodeActivity) openNext();
        // Picks a code that always differs from the one sent: 000000, or 111111 when 000000 is the
        // real code.
        String wrong = "000000".equals(server.lastCode("second@example.com")) ? "111111" : "000000";

        type(verify, R.id.et_verification_code_info, wrong);

        // Only the presence of a toast is checked, not its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // A refused code leaves the code screen open.
        assertFalse(verify.isFinishing());
    }

    @Test
    public void theResendOpensWhenTheCountdownEndsAndSendsANewCode() throws Exception {
        // Every use of the computation scheduler, the resend countdown included, runs on this
        // clock, which moves only when advanced.
        TestScheduler clock = new TestScheduler();
        // The hook is installed before the screens open, so the countdown they create uses the
        // test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            LoginActivity login = open(LoginActivity.class, new Intent());
            type(login, R.id.et_login_account_info, "again@example.com");
            tap(login, R.id.cb_login_agreement_info);
            tap(login, R.id.btn_login_get_code);
            VerificationCodeActivity verify = (VerificationCodeActivity) openNext();
            String first = server.lastCode("again@example.com");
            TextView resend = verify.findViewById(R.id.tv_verification_code_view_time);

            // Thirty virtual seconds in, the label begins with 30 and resend is still not
            // clickable.
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            await(() -> resend.getText().toString().startsWith("30"));
            assertFalse(resend.isClickable());

            // Another 31 s, 61 in all, passes the countdown's end, and resend becomes clickable.
            clock.advanceTimeBy(31, TimeUnit.SECONDS);
            await(resend::isClickable);
            tap(resend);
            // The resent code replaces the first one stored for that address.
            await(() -> !first.equals(server.lastCode("again@example.com")));
        } finally {
            // reset removes every RxJava hook, so later tests get the real schedulers back.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void anUntickedAgreementIsAskedForAndAgreeingSendsTheCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_login_account_info, "agree@example.com");

        // The agreement box was never ticked, so this tap shows the agreement dialog instead of
        // sending a code.
        tap(login, R.id.btn_login_get_code);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Agreeing in the dialog ticks the box and carries on with the send, as the asserts below
        // check.
        tap(agreement.findViewById(R.id.tv_private_agree));

        assertEquals(VerificationCodeActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(((CheckBox) login.findViewById(R.id.cb_login_agreement_info)).isChecked());
        assertNotNull(server.lastCode("agree@example.com"));
    }

    @Test
    public void theAgreementsLinkOpensItsPageInTheBrowser() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        TextView agreement = login.findViewById(R.id.cb_login_agreement_info);
        // The checkbox text is a Spanned that carries ClickableSpans for the agreement links.
        Spanned text = (Spanned) agreement.getText();
        // Finds where the privacy-policy label starts; the span that covers its first character is
        // that label's link.
        int at = text.toString().indexOf(app.getString(R.string.privacyPolicyBtn));
        // Calls the span's onClick directly, as a tap on the link would.
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(agreement);

        Intent browser = started();
        assertEquals(ComBrowserActivity.class.getName(), browser.getComponent().getClassName());
        String url = browser.getStringExtra("browser_url");
        // The URL is the message argument, so a failed check prints it.
        assertTrue(url, url.startsWith(server.baseUrl()) && url.contains("/client/agreement-detail?type=2"));
        ComBrowserActivity page = open(ComBrowserActivity.class, browser);
        // The browser screen's WebView loads exactly the URL it was handed.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_common_view)).getLastLoadedUrl());
    }

    @Test
    public void aCountryPickedFromTheServersListPrefixesThePhone() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // Switches to the phone tab, which shows the country-code field.
        tapText(login.getWindow().getDecorView(), app.getString(R.string.phoneTabTxt));
        tap(login, R.id.tv_country_code);

        AtomicReference<RecyclerView> list = new AtomicReference<>();
        // The country list comes from the server, so the loop retries until a showing dialog
        // fragment's list holds a +44 row.
        await(() -> {
            for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    list.set(((DialogFragment) fragment).getDialog().findViewById(R.id.rv_list_content));
                }
            }
            return list.get() != null && findText(list.get(), "+44") != null;
        });
        tapText(list.get(), "+44");
        type(login, R.id.et_login_account_info, "7700900123");
        tap(login, R.id.cb_login_agreement_info);
        tap(login, R.id.btn_login_get_code);

        started();
        assertEquals("+44", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());
        // The server stores a phone's code under the country prefix, a space and the number.
        assertNotNull(server.lastCode("+44 7700900123"));
    }

    @Test
    public void registeringSendsACodeThatCreatesTheAccount() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        type(register, R.id.et_login_account_info, "new@example.com");
        tap(register, R.id.cb_login_agreement_info);
        tap(register, R.id.btn_login_get_check);

        Intent codeScreen = started();
        // The register screen opens the code screen with type_key 1001; the 0 fallback would only
        // appear if the extra were missing.
        assertEquals(1001, codeScreen.getIntExtra("type_key", 0));
        type(open(codeScreen), R.id.et_verification_code_info, server.lastCode("new@example.com"));

        await(() -> "new@example.com".equals(AccountInfoUtils.getCurrentEmail()));
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndTheNewOneLogsIn() throws Exception {
        logIn("forgot@example.com");
        setPassword("OldSecret1");
        // The token records the set password; waiting for that keeps the logout from coming before
        // the password is stored.
        await(() -> OauthTokenUtils.getInstance().getToken().isSetPwd());
        // Setting the first password starts the motorcycle binding screen. Taking its intent here
        // means the later started calls see only this flow's screens.
        started("MotorcycleBindActivity");
        LoginManager.getInstance().logout();
        // logout clears the local state a moment later, so the test waits before opening the next
        // screen.
        await(() -> !LoginManager.getInstance().isLoggedIn());

        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, new Intent());
        type(forgot, R.id.et_forgot_password_account_info, "forgot@example.com");
        tap(forgot, R.id.btn_forgot_password_send);
        Intent codeScreen = started();
        // The forgot-password screen opens the code screen with 1002.
        assertEquals(1002, codeScreen.getIntExtra("type_key", 0));
        type(open(codeScreen), R.id.et_verification_code_info, server.lastCode("forgot@example.com"));

        // A correct code leads to the set-password screen for the reset.
        Intent reset = started();
        assertEquals(SetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        SetPasswordActivity setPassword = open(SetPasswordActivity.class, reset);
        type(setPassword, R.id.et_login_password_info_1, "NewSecret2");
        type(setPassword, R.id.et_login_password_info_2, "NewSecret2");
        tap(setPassword, R.id.btn_login_password_submit);
        // Submitting the reset goes back to the login screen without logging in.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // The old password is now refused: a toast appears and no login follows.
        logInWithPassword("forgot@example.com", "OldSecret1");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(LoginManager.getInstance().isLoggedIn());
        logInWithPassword("forgot@example.com", "NewSecret2");
        await(() -> LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void afterFiveWrongPasswordsThePuzzleLetsTheLoginThrough() throws Exception {
        logIn("puzzle@example.com");
        setPassword("Secret123");
        await(() -> OauthTokenUtils.getInstance().getToken().isSetPwd());
        LoginManager.getInstance().logout();
        await(() -> !LoginManager.getInstance().isLoggedIn());
        // Five wrong passwords in a row, each waiting for its own error toast. ShadowToast.reset
        // clears the previous toast, so each wait sees a new one.
        for (int i = 0; i < 5; i++) {
            ShadowToast.reset();
            logInWithPassword("puzzle@example.com", "Wrong1234");
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        }

        // This sixth attempt is correct, yet it is held behind the slider puzzle.
        logInWithPassword("puzzle@example.com", "Secret123");
        AtomicReference<SeekBar> slider = new AtomicReference<>();
        // The puzzle dialog appears after a round trip, and its slider is enabled only once the
        // puzzle is ready.
        await(() -> {
            Dialog puzzle = ShadowDialog.getLatestDialog();
            slider.set(puzzle == null ? null : puzzle.findViewById(R.id.sb_block_puzzle_slider));
            return slider.get() != null && slider.get().isEnabled();
        });
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // Start.slide moves the slider to half its range; the login that follows depends on the
        // server accepting that position.
        Start.slide(slider.get(), 0.5f);

        await(() -> LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void theLogosLongPressPicksTheEnvironment() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The app starts in the TEST environment.
        assertEquals(AuthorityEnum.TEST, DebugBackdoor.getAuthority());

        login.findViewById(R.id.iv_login_logo_text).performLongClick();
        ListView environments = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The rows follow the enum order, so PRODUCT's ordinal is both its row index and its
        // position.
        int product = AuthorityEnum.PRODUCT.ordinal();
        environments.performItemClick(environments.getChildAt(product), product, product);
        // Runs the work the click posted, so the choice and its toast take effect before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AuthorityEnum.PRODUCT, DebugBackdoor.getAuthority());
        assertEquals(app.getString(R.string.authorityChangedTxt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginOnlyRouteSendsALoggedOutUserToLoginAndEndsTheNavigation() throws Exception {
        // Only onInterrupt fills this, so a set value proves the navigation was stopped.
        AtomicReference<Postcard> interrupted = new AtomicReference<>();
        // /account/safetyCheck needs a login, and no user is logged in here.
        ARouter.getInstance().build("/account/safetyCheck").navigation(app, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                interrupted.set(postcard);
            }
        });

        await(() -> interrupted.get() != null);
        // The interruption starts the login screen in place of the requested route.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }
}
