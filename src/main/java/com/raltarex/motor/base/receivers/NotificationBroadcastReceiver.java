/*
 * Responds to a notification broadcast: if the app is in the background it starts the package's
 * launch activity, then it hands any non-empty "scheme_key" extra to JumpUtils for routing.
 */
package com.raltarex.motor.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.raltarex.motor.base.utils.JumpUtils;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        if (!AppUtils.isAppForeground()) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // NEW_TASK is required because a receiver's context is not an activity and has no task
            // to start into.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(launchIntent);
        }
        String router = intent.getStringExtra("scheme_key");
        if (!TextUtils.isEmpty(router)) {
            JumpUtils.navigate(router);
        }
    }
}
