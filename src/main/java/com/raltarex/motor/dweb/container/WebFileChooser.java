/*
 * Lets a WebView page pick files for upload by keeping the page's pending result callback,
 * starting a system picker activity and handing the picked URIs back once the host activity passes
 * the result on. A request begins in openFileChooser5CallBack (array callback) or
 * openFileChooserCallBack (single-Uri callback), which store the callback and call showOptions;
 * showOptions chooses the picker from the first accept type. The host Activity must forward its
 * onActivityResult here, or the stored callback never fires. Each delivery path clears the
 * callback it used, so a callback gets at most one value. toPickerImage and toPickerCancel let
 * other code complete or cancel a pending request directly.
 */
package com.raltarex.motor.dweb.container;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarex.motor.lib.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WebFileChooser {

    //视频
    private final static int REQUEST_CODE_VIDEO = 10001;
    //拍照
    private final static int REQUEST_CODE_TAKE_PHOTO = 10002;
    //文件
    private final static int REQUEST_CODE_PICK_FILE = 10000;

    public static final int CAMERA_PERMISSION=301;
    protected Activity activity;
    /**
     * Single-Uri callback, set by openFileChooserCallBack and cleared after its one delivery.
     */
    private ValueCallback<Uri> valueCallback;
    /**
     * Array callback, set by openFileChooser5CallBack. When both callbacks are pending,
     * onActivityResult serves only this one.
     */
    private ValueCallback<Uri[]> valueCallbackAboveL;
    /**
     * Returned as the only result of a take-photo request when it is non-null at delivery time.
     */
    private Uri mCurrentPhotoUri;
    private static String TAG = WebFileChooser.class.getSimpleName();

    public WebFileChooser(Activity activity) {
        this.activity = activity;
    }

    /**
     * 在公共图片目录下创建临时图片文件
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    public void destroy() {

    }

    /**
     * 权限申请结果
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * 将数据返回给调用者
     */
    private void onActivityResultReceive(int requestCode, int resultCode, Intent data) {
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        // On success the callback gets the data Uri, which can still be null if the intent carried
        // none. On cancel or failure it gets Uri.EMPTY, not null.
        if (valueCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                valueCallback.onReceiveValue(result);
                valueCallback = null;
            } else {
                valueCallback.onReceiveValue(Uri.EMPTY);
                valueCallback = null;
            }
        }
    }

    /**
     * 将数据返回给调用者5.0以上
     */
    @TargetApi(21)
    private void onActivityResultReceiveAboveL(int requestCode, int resultCode, Intent data) {
        // No array request is pending, so there is nothing to deliver.
        if (valueCallbackAboveL == null) return;
        // Stays null for any case not matched below, such as a cancelled photo or video, or a
        // video result with no data string.
        Uri[] results = null;
        if (requestCode == REQUEST_CODE_PICK_FILE) { //文件
            if (resultCode != Activity.RESULT_OK) {
                // A cancelled file pick sends an empty array rather than null.
                results = new Uri[]{};
            } else {
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Multi-select pickers return their items in ClipData, one Uri per item.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // A non-null data string replaces any ClipData results with that single Uri.
                    // For example, an intent with both data and a one-item ClipData yields exactly
                    // one Uri.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }

        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            //照相
            if (resultCode == Activity.RESULT_OK) {
                if (mCurrentPhotoUri != null) {
                    results = new Uri[]{mCurrentPhotoUri};
                }
            }
        } else if (requestCode == REQUEST_CODE_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Deliver first, then clear, so a later result for the same code is dropped at the null
        // check above.
        valueCallbackAboveL.onReceiveValue(results);
        valueCallbackAboveL = null;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only these three request codes are handled. Any other code is ignored, so the host can
        // pass every result through here.
        if (requestCode == REQUEST_CODE_PICK_FILE || requestCode == REQUEST_CODE_VIDEO || requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (valueCallback == null && valueCallbackAboveL == null) {
                return;
            }
            // The array callback takes precedence, and the single-Uri one is used only when no
            // array request is pending.
            if (valueCallbackAboveL != null) {
                onActivityResultReceiveAboveL(requestCode, resultCode, data);
            } else if (valueCallback != null) {
                onActivityResultReceive(requestCode, resultCode, data);
            }
        }
    }


    public void openFileChooser5CallBack(ValueCallback<Uri[]> filePathCallback, String[] acceptType, boolean isCaptureEnabled) {
        valueCallbackAboveL = filePathCallback;
        showOptions(acceptType, isCaptureEnabled);
    }

    public void openFileChooserCallBack(ValueCallback<Uri> callback, String acceptType) {
        valueCallback = callback;
        // A null or empty type becomes an empty array, which showOptions sends to the generic file
        // picker.
        if (!TextUtils.isEmpty(acceptType))
            showOptions(new String[]{acceptType}, false);
        else
            showOptions(new String[]{}, false);
    }

    /**
     * 选择器
     */
    public void showOptions(String[] acceptType, boolean isCaptureEnabled) {
        // acceptType must not be null. An empty array goes straight to defaultSelectFile.
        int len = acceptType.length;
        for (int i = 0; i < len; i++) {
            LogUtils.debug("acceptType=" + acceptType[i]);
        }
        if (acceptType.length < 1) {
            defaultSelectFile(acceptType);
            return;
        }
        // Only the first type decides. For example, {"video/mp4"} with capture on goes to
        // toSelectVideo, with capture off it goes to the generic picker, and {"image/png"} goes to
        // toSelectImage.
        if (acceptType[0].startsWith("image/")) {
            toSelectImage(acceptType);
        } else if (acceptType[0].startsWith("video/")) {
            if (isCaptureEnabled) {
                LogUtils.debug("录制视频");
                toSelectVideo();
            } else {
                defaultSelectFile(acceptType);
            }
        } else {
            defaultSelectFile(acceptType);
        }
    }

    public void toSelectImage(String[] acceptType) {
        LogUtils.debug("暂不支持");
    }

    public void takePicture() {
        LogUtils.debug("暂不支持");
    }

    public void toSelectVideo() {
        LogUtils.debug("暂不支持录制视频");
    }

    public void toPickerImage(List<String> s) {
        Uri results[] = null;
        if (s != null && s.size() > 0) {
            results = new Uri[s.size()];
            for (int i = 0; i < s.size(); i++) {
                results[i] = Uri.fromFile(new File(s.get(i)));
            }
        }
        if (valueCallback != null) {
            valueCallback.onReceiveValue(results != null && results.length > 0 ? results[0] : null);
            valueCallback = null;
        }
        if (valueCallbackAboveL != null) {
            valueCallbackAboveL.onReceiveValue(results);
            valueCallbackAboveL = null;
        }
    }

    private void toRecordVideo() {
        LogUtils.e("recordVideo");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
        activity.startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    public void defaultSelectFile(String[] acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptType);
        Intent intent1 = Intent.createChooser(intent, "文件选择器");
        activity.startActivityForResult(intent1, REQUEST_CODE_PICK_FILE);
    }


    /**
     * Sends null to every pending callback and clears it. This ends the WebView's pending upload
     * request without a file.
     */
    public void toPickerCancel() {
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
            valueCallback = null;
        }
        if (valueCallbackAboveL != null) {
            valueCallbackAboveL.onReceiveValue(null);
            valueCallbackAboveL = null;
        }
    }
}
