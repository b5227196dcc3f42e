/*
 * Base class of the account tests: it resets app-wide state around each test and gives helpers
 * that act as the user. All waiting goes through step, which advances the paused main looper by 50
 * ms and sleeps 50 ms of real time so replies from other threads can arrive. await, elapse and
 * started are built on step. Screens are built with Robolectric.buildActivity and driven through
 * their views. Codes come from StubServer.shared(), one server for every test.
 */
package com.raltarex.motor.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raltarex.motor.account.activity.LoginActivity;
import com.raltarex.motor.account.activity.LoginPasswordActivity;
import com.raltarex.motor.account.activity.SetPasswordActivity;
import com.raltarex.motor.asset.InternationManage;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.stub.server.StubServer;

import com.raltarex.motor.host.Start;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests do as the user: open screens, type, tap, and wait for the stand-in server. */
public abstract class AccountScreens {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // One server is shared by every test, and each test uses its own addresses.
        server = StubServer.shared();
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the first test's Application in a static field and ignores a second init;
        // each test is a new process of the app, so ARouter is pointed at this one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // setAccessible allows the write whatever the field's visibility; the null target works
        // because the field is static.
        context.setAccessible(true);
        context.set(null, app);
        // and its caches of the account, the token and the vehicles start empty, as in a new process
        AccountInfoUtils.currentAccount = null;
        OauthTokenUtils.cachedToken = null;
        VehicleInfoUtils.instance = null;
    }

    /**
     * The screens' last requests are answered within their test, and the screens stop listening for
     * logins and language changes, as when their process ends: the next test's app announces its
     * language while it starts, before its @Before. Its cached account and token end with it too.
     */
    @After
    public void endProcess() throws InterruptedException {
        // Ten steps give pending replies at least 500 ms of real and looper time to finish within
        // this test.
        for (int i = 0; i < 10; i++) {
            step();
        }
        LoginManager.getInstance().listeners.clear();
        InternationManage.getInstance().listeners.clear();
        AccountInfoUtils.currentAccount = null;
        OauthTokenUtils.cachedToken = null;
    }

    /** 50 ms of the main looper's time, run as the same real time passes. */
    protected static void step() throws InterruptedException {
        // idleFor runs the tasks that fall due within the next 50 ms on the paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The sleep lets background threads, such as server replies, make real progress.
        Thread.sleep(50);
    }

    /** Runs the main looper with real time until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once first, so one that already holds costs no time.
        boolean held = condition.getAsBoolean();
        // At most 200 steps, 10 s of looper time; after that the assert fails the test.
        for (int i = 0; i < 200 && !held; i++) {
            step();
            held = condition.getAsBoolean();
        }
        assertTrue(held);
    }

    /** Runs the main looper with real time for that long (the user waits). */
    protected static void elapse(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        // The loop follows the real clock while each step also advances the looper 50 ms. Looper
        // time thus roughly tracks wall time: 20000 ms gives at most about 400 steps, and a
        // negative span returns at once.
        while (System.currentTimeMillis() <= until) {
            step();
        }
    }

    /** The next screen started, by ARouter (from the application) or by an activity. */
    protected Intent started() throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        await(() -> {
            // getNextStartedActivity removes the intent it returns, so each call yields the next
            // started screen in order.
            next.set(shadowOf(app).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen is shown and its
        // views take clicks.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the intent names. */
    protected Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent's component; asSubclass throws ClassCastException if
        // that class is not an Activity.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected Activity openNext() throws Exception {
        // Waits for the next started intent, then opens its screen.
        return open(started());
    }

    /** Types into the field, or into the first visible field inside that view. */
    protected static void type(Activity screen, int id, String text) {
        // The id may name a layout that wraps the EditText; firstField finds the field inside it.
        firstField(screen.findViewById(id)).setText(text);
    }

    static EditText firstField(View view) {
        // Only a visible EditText matches, so hidden fields in the same layout are skipped.
        return (EditText) Start.first(view, v -> v instanceof EditText && v.getVisibility() == View.VISIBLE);
    }

    protected static void tap(View view) {
        view.performClick();
        // ButterKnife takes clicks again only after its posted re-enable has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Taps the shown text, through the nearest view that takes clicks. */
    protected static void tapText(View root, String text) {
        tap(Start.clickable(findText(root, text)));
    }

    protected static View findText(View view, String text) {
        // contentEquals compares the shown characters, ignoring spans, with the exact text.
        return Start.first(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The shown dialog that shows the text, or null. */
    protected static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs lists every dialog ever shown, so isShowing keeps only the ones
            // still on screen.
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The code login of a new or known e-mail, from the login screen. */
    protected void logIn(String email) throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_login_account_info, email);
        tap(login, R.id.cb_login_agreement_info);
        // Ticking the agreement first keeps the agreement dialog away, so this tap sends the code.
        tap(login, R.id.btn_login_get_code);
        // a screen an earlier step started may still be on the way: the code screen is the one here
        type(open(started("VerificationCodeActivity")), R.id.et_verification_code_info, server.lastCode(email));
        await(() -> email.equals(AccountInfoUtils.getCurrentEmail()));
        // A successful login starts the main screen. Taking its intent here keeps a later started
        // call from returning it.
        started("MainActivity");
    }

    /** The next started screen of that class, passing over the ones started before it. */
    protected Intent started(String screen) throws InterruptedException {
        Intent next = started();
        // Skips intents with no component or of another class. The "." prefix requires the full
        // simple name, so LoginActivity does not match a class named XLoginActivity.
        while (next.getComponent() == null || !next.getComponent().getClassName().endsWith("." + screen)) {
            next = started();
        }
        return next;
    }

    /** The first password of a logged-in user (type 1000), on the set-password screen. */
    SetPasswordActivity setPassword(String password) throws Exception {
        SetPasswordActivity screen = open(SetPasswordActivity.class, new Intent().putExtra("type_key", 1000));
        type(screen, R.id.et_login_password_info_1, password);
        type(screen, R.id.et_login_password_info_2, password);
        tap(screen, R.id.btn_login_password_submit);
        // Returns without waiting; callers await the stored password themselves.
        return screen;
    }

    LoginPasswordActivity logInWithPassword(String email, String password) {
        LoginPasswordActivity screen = open(LoginPasswordActivity.class, new Intent());
        type(screen, R.id.et_login_account_info, email);
        type(screen, R.id.et_login_password_info, password);
        // Ticks the agreement box before submitting, so no agreement dialog interrupts the login.
        tap(screen, R.id.cb_login_agreement_info);
        tap(screen, R.id.btn_login_get_check);
        // Returns at once; callers wait on the login state or a toast.
        return screen;
    }
}
