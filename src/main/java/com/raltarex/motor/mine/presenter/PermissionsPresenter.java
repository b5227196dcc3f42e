package com.raltarex.motor.mine.presenter;

import android.Manifest;
import android.os.Build;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.utils.PermissionUtils;
import com.raltarex.motor.mine.view.PermissionsView;

public class PermissionsPresenter extends ComIovPresenter<PermissionsView> {

    /**
     * Check camera permission
     *
     * @return Returns <code>true</code> if camera permission granted
     */
    public boolean hasCameraPermission() {
        return PermissionUtils.hasPermission(view.getActivity(), Manifest.permission.CAMERA);
    }

    /**
     * Check read access to images
     *
     * @return Returns <code>true</code> if image permission granted
     */
    public boolean hasImagePermission() {
        // Android 13 and above use READ_MEDIA_IMAGES; older versions need both storage
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return PermissionUtils.hasPermission(view.getActivity(), Manifest.permission.READ_MEDIA_IMAGES);
        }
        return hasStoragePermission();
    }

    /**
     * Check location permission
     *
     * @return Returns <code>true</code> if coarse or fine location permission granted
     */
    public boolean hasLocationPermission() {
        boolean permissionCoarse = PermissionUtils.hasPermission(view.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean permissionFine = PermissionUtils.hasPermission(view.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        // Either coarse or fine location is enough.
        return permissionCoarse || permissionFine;
    }

    /**
     * Check storage permission (read and write external storage)
     *
     * @return Returns <code>true</code> if storage permission granted
     */
    public boolean hasStoragePermission() {
        boolean hasRead = PermissionUtils.hasPermission(view.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean hasWrite = PermissionUtils.hasPermission(view.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both read and write are required; one alone returns false.
        return hasRead && hasWrite;
    }

    /**
     * Get storage permission
     *
     * @return Returns storage permission, android < 13 is read write permission, android >= 13 is image permission
     */
    public String[] getStoragePermissions() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Keep in step with hasImagePermission so the requested permissions match the ones
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return permissions;
    }

    /**
     * Check phone permission
     */
    public boolean hasCallPhonePermission() {
        return PermissionUtils.hasPermission(view.getActivity(), Manifest.permission.CALL_PHONE);
    }

}
