/*
 * Opens the system dialer with the number filled in, without placing the call.
 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
 */
package com.raltarex.motor.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtil {

    public static void dial(Context context, String phoneNumber) {
        Intent dialer = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        dialer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialer);
    }
}
