/*
 * Checks and requests the runtime permissions the app relies on, choosing permission sets by
 * Android version, and throttles repeated requests. Each request stores its time under
 * "Permission_time_out" plus the request code. shouldRequestPermission allows another request only
 * two days later, and clearRequestTime removes the stamp. Every check reads the activity from the
 * view, so a view must be attached.
 */
package com.raltarex.motor.base.presenter;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.constant.PermissionConst;
import com.raltarex.motor.base.view.PermissionRequestView;
import com.raltarex.motor.lib.utils.PermissionUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PermissionRequestPresenter extends ComIovPresenter<PermissionRequestView> {
    /**
     * desc: 检查蓝牙、定位权限
     */
    public boolean hasRequiredPermissions() {
        // From API 31 (Android 12) the scan permission set is enough. Older versions need both the
        // Bluetooth and the location sets, checked in that order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return EasyPermissions.hasPermissions(view.getActivity(), PermissionConst.BLUETOOTH_SCAN_PERMISSIONS);
        } else {
            if (!EasyPermissions.hasPermissions(view.getActivity(), PermissionConst.BLUETOOTH_PERMISSIONS)) {
                return false;
            }
            return EasyPermissions.hasPermissions(view.getActivity(), PermissionConst.LOCATION_PERMISSIONS);
        }
    }

    /**
     * desc: 检查拨号权限
     */
    public boolean hasCallPhonePermission(){
        return PermissionUtils.hasPermission(view.getActivity(),Manifest.permission.CALL_PHONE);
    }

    /**
     * desc: 读写存储权限
     */
    public boolean hasStoragePermission(){
        boolean isGranted1 = PermissionUtils.hasPermission(view.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean isGranted2 = PermissionUtils.hasPermission(view.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both storage permissions must be granted, and either one alone returns false.
        return isGranted1 && isGranted2;
    }

    /**
     * desc: 添加图片，android13获取相册的读取权限，
     */
    public boolean hasImagePermission(){
        // From API 33 (Android 13), image access is the single READ_MEDIA_IMAGES permission. Older
        // versions fall back to both storage permissions.
        if( Build.VERSION.SDK_INT >= 33){
            return PermissionUtils.hasPermission(view.getActivity(), Manifest.permission.READ_MEDIA_IMAGES);
        }
        return hasStoragePermission();
    }

    /**
     * desc: 定位权限
     */
    public boolean hasLocationPermission(){
        boolean coarseGranted = PermissionUtils.hasPermission(view.getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean fineGranted = PermissionUtils.hasPermission(view.getActivity(),Manifest.permission.ACCESS_FINE_LOCATION);
        // Either precision counts, so coarse location alone returns true.
        return coarseGranted || fineGranted;
    }

    /**
     * desc: 相机权限
     */
    public boolean hasCameraPermission(){
        return PermissionUtils.hasPermission(view.getActivity(),Manifest.permission.CAMERA);
    }

    /**
     * desc: 清除权限请求提示时间，便于下次恢复提示
     */
    public void clearRequestTime(int permissionRequestId) {
        TXSharedPreferencesUtils.remove("Permission_time_out"+permissionRequestId);
    }
    /**
     * desc: 请求权限
     */
    public void requestPermissions( int requestCode,String rationale, String[] permList){
        // The EasyPermissions request always uses the fixed code 9900119, and requestCode only
        // names the stored timestamp.
        PermissionRequest request = new PermissionRequest.Builder(view.getActivity(), 9900119, permList)
            .setRationale(rationale)
            .setPositiveButtonText(R.string.toAuthorizationBtn).build();
        EasyPermissions.requestPermissions(request);
        // The timestamp is saved when the request is issued, whatever the user answers.
        TXSharedPreferencesUtils.putString("Permission_time_out"+ requestCode,
            String.valueOf(System.currentTimeMillis()));
    }

    /**
     * desc: 暂停获取权限两天，过期后可以继续获取权限
     */
    public boolean shouldRequestPermission(int requestCode){
        String timeOutStr = TXSharedPreferencesUtils.getString("Permission_time_out"+ requestCode);
        if( TextUtils.isEmpty(timeOutStr)){
            // No stamp means the user was never asked, or the stamp was removed by
            // clearRequestTime, so asking is allowed.
            return true;
        }
        try{
            long timeOut = Long.parseLong(timeOutStr);
            if( timeOut > 0){
                // 48*60*60*1000 is 172,800,000 ms: a stamp taken at time t allows a new request
                // only once the clock passes t + 172,800,000.
                return System.currentTimeMillis() > timeOut + (48 *60 *60 *1000L);
            }
        }catch (Exception e){
            LogUtils.error(e.toString());
        }
        // A stamp that is not a number, or is not positive, does not block requests.
        return true;
    }

    /**
     * desc: 权限列表
     */
    public String[] getPermissionList(){
        String[] permList;
        // Uses BLUETOOTH_SCAN_SERVICE_PERMISSIONS from API 31 and BLUETOOTH_LOCATION_PERMISSIONS
        // otherwise. These constants differ from the ones hasRequiredPermissions checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permList = PermissionConst.BLUETOOTH_SCAN_SERVICE_PERMISSIONS;
        } else {
            permList = PermissionConst.BLUETOOTH_LOCATION_PERMISSIONS;
        }
        return permList;
    }

    /**
     * desc:读写存储权限，android13使用图片读取权限
     */
    public String[] getStoragePermissions(){
        String[] permList = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Matches hasImagePermission, so what is requested here is what that check later looks
        // for.
        if( Build.VERSION.SDK_INT >= 33){
            permList = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return permList;
    }
}
