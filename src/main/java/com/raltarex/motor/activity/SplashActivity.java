/*
 * Launch screen. onCreate shows the layout, runs InitUtils.initAll and schedules openMain on the
 * main looper. openMain routes to /main/index and finishes the splash.
 */
package com.raltarex.motor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.R;
import com.raltarex.motor.utils.InitUtils;

/**
 * 启动页: shows the logo while the services that follow the user's agreement start, then opens
 * the main screen.
 */
@Route(path = "/main/splash")
public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds, counted from the end of initAll, not from launch.
     */
    public static final long SPLASH_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs synchronously in onCreate, so a slow init delays the point at which the one-second
        // wait starts.
        InitUtils.initAll();
        new Handler(Looper.getMainLooper()).postDelayed(this::openMain, SPLASH_MILLIS);
    }

    public void openMain() {
        // Uses this activity as the navigation context, so the call comes before finish.
        ARouter.getInstance().build("/main/index").navigation(this);
        // Finishing here means Back from the main screen does not return to the splash.
        finish();
    }
}
