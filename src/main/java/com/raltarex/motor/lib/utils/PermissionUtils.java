/*
 * Checks whether the app holds a permission, and supplies a dialog fragment that asks for location
 * permission and can close its activity if the user declines. hasPermission picks the check method
 * from the app's target SDK. RationaleDialog reads a request code and a finish flag from its
 * arguments; pressing OK requests location permissions for request code 1 and clears the flag, and
 * onDismiss finishes the host activity with a toast only while the flag is still set.
 */
package com.raltarex.motor.lib.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        int permissionCode = PackageManager.PERMISSION_DENIED;
        int target = 0;
        try {
            ApplicationInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            // If the package lookup fails, target stays 0 and the PermissionChecker path is used.
            target = info.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (target >= Build.VERSION_CODES.M) {
            permissionCode = context.checkSelfPermission(permission);
        } else {
            permissionCode = PermissionChecker.checkSelfPermission(context, permission);
        }

        return permissionCode == PackageManager.PERMISSION_GRANTED;
    }

    public static class RationaleDialog extends DialogFragment {
        public boolean shouldFinish = false;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // Arguments with "requestCode" and "finish" keys must be set before the dialog is
            // shown; a fragment without arguments fails here.
            int requestCode = args.getInt("requestCode");
            shouldFinish = args.getBoolean("finish");
            return new AlertDialog.Builder(getActivity())
                    .setMessage("需要定位权限")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (requestCode == 1) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
                            }
                            // Clearing the flag before dismissal keeps onDismiss from finishing
                            // the activity once the user accepts, whatever the request code.
                            shouldFinish = false;
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (shouldFinish) {
                ToastUtils.showShort("需要定位权限");
                getActivity().finish();
            }
        }
    }
}
