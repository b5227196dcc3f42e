/*
 * Checks the app's launch path under Robolectric. The launcher intent must resolve to
 * SplashActivity. The built splash must show the app's name and stay open. Once the main looper
 * has been idled by SPLASH_MILLIS, the splash must be finishing, so its delayed step runs on
 * simulated time and the test never waits in real time.
 */
package com.raltarex.motor.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsTheSplashThenLeavesForTheMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        splash.getWindow().getDecorView().findViewsWithText(shown, "Raltarex Motor", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
        assertFalse(splash.isFinishing());

        // Idling exactly SPLASH_MILLIS is enough for the timer to fire. If the splash posted a
        // longer delay than this constant, isFinishing would still be false and the next assertion
        // would fail.
        ShadowLooper.idleMainLooper(SplashActivity.SPLASH_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
    }
}
