/*
 * Bridge from an external link to a route: it passes the intent's URI string to JumpUtils.navigate
 * and closes itself in the same onCreate.
 */
package com.raltarex.motor.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.utils.JumpUtils;

/**
 * Opens the screen an app link names (raltarex-motor://com.raltarex.motor/<route>?<extras>), then
 * closes.
 */
@Route(path = "/main/jumpPage")
public class JumpPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        // An intent with no data opens nothing.
        if (link != null) {
            JumpUtils.navigate(link.toString());
        }
        // Closes whether or not a link was given, so this screen never stays on the back stack.
        finish();
    }
}
