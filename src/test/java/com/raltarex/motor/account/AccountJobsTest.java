package com.raltarex.motor.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.activity.LoginActivity;
import com.raltarex.motor.account.activity.VerificationCodeActivity;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, run from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    StubServer server;
    Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.shared();
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the first test's Application in a static field and ignores a second init;
        // each test is a new process of the app, so ARouter is pointed at this one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /** Runs the main looper with real time until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next screen started, by ARouter (from the application) or by the activity. */
    Intent started(Activity from) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        await(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent == null && from != null) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            if (intent != null) {
                next.set(intent);
            }
            return next.get() != null;
        });
        return next.get();
    }

    LoginActivity loginWithEmail(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account_info_email)).setText(email);
        login.findViewById(R.id.cb_login_agreement_info).performClick();
        login.findViewById(R.id.btn_login_get_code).performClick();
        // ButterKnife takes clicks again only after its posted re-enable has run
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void theCodeTheServerSentLogsTheUserIn() throws Exception {
        LoginActivity login = loginWithEmail("");
        assertEquals(app.getString(R.string.mailboxInputTxt), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_account_info_email)).setText("rider@example.com");
        login.findViewById(R.id.btn_login_get_code).performClick();
        Intent codeScreen = started(login);
        assertEquals(VerificationCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
        VerificationCodeActivity verify = Robolectric.buildActivity(VerificationCodeActivity.class, codeScreen).setup().get();

        ((EditText) verify.findViewById(R.id.et_verification_code_info)).setText(server.lastCode("rider@example.com"));

        await(() -> "rider@example.com".equals(AccountInfoUtils.getCurrentEmail()));
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertFalse(OauthTokenUtils.getInstance().getAccessToken().isEmpty());
        await(verify::isFinishing);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        VerificationCodeActivity verify = Robolectric.buildActivity(VerificationCodeActivity.class,
                started(loginWithEmail("second@example.com"))).setup().get();
        String wrong = "000000".equals(server.lastCode("second@example.com")) ? "111111" : "000000";

        ((EditText) verify.findViewById(R.id.et_verification_code_info)).setText(wrong);

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void aLoginOnlyRouteSendsALoggedOutUserToLoginAndEndsTheNavigation() throws Exception {
        AtomicReference<Postcard> interrupted = new AtomicReference<>();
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
        assertEquals(LoginActivity.class.getName(), started(null).getComponent().getClassName());
    }
}
