/*
 * Shows an app version dialog and, depending on build mode, either downloads and installs the new
 * apk itself or opens the app's store page. bindVersion has to run before the user presses a
 * button: it stores the AppVersionBean that the cancel handler, onUpdateClick and showErrorText
 * read, and fills in the version and release notes. In debug mode onUpdateClick swaps the buttons
 * for a progress bar and calls startDownload, whose listener posts progress, success and failure
 * back to the UI thread. Success goes to installApk, which installs only if the download's signing
 * certificate matches the running app's, and failures go to showErrorText, which brings the update
 * button back for a retry.
 */
package com.raltarex.motor.mine.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.utils.DownloadUtils;
import com.raltarex.motor.entity.app.AppVersionBean;
import com.raltarex.motor.lib.utils.AppInfoUtils;
import com.raltarex.motor.lib.utils.FileUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.UtilServices;
import com.raltarex.motor.lib.utils.encipher.MD5Utils;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;
import com.raltarex.motor.mine.R;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * description:app更新Dialog
 */

public class AppUpdateDialog extends AppCompatDialog {

    /**
     * Null until bindVersion; the cancel handler and showErrorText dereference it.
     */
    public AppVersionBean versionBean;

    public View cancelButton;
    public View updateButton;
    public TextView titleText;
    public TextView infoText;
    public View downloadContent;
    public ProgressBar progressBar;
    public TextView versionText;

    /**
     * Set in startDownload and cleared in the download callbacks before they post to the UI
     * thread; volatile makes that write visible to the next startDownload check whatever thread
     * the callbacks run on.
     */
    public volatile boolean downloading = false;

    public AppUpdateDialog(Context context) {
        super(context, R.style.ComDialog);

        initViews();
    }

    public AppUpdateDialog(Context context, int themeResId) {
        super(context, R.style.ComDialog);

        initViews();
    }

    /**
     * 初始化views
     */
    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.dialog_app_update_view, null);

        cancelButton = contentView.findViewById(R.id.btn_app_update_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that this version code was declined, under the key "AppUpdate@" followed
                // by the code.
                TXSharedPreferencesUtils.putString("AppUpdate@" + versionBean.getCode(), "NotUpdate");
                dismiss();
            }
        });

        updateButton = contentView.findViewById(R.id.btn_app_update_now);
        updateButton.setOnClickListener(this::onUpdateClick);

        titleText = contentView.findViewById(R.id.tv_app_version_dialog_title);

        infoText = contentView.findViewById(R.id.tv_app_update_info_list);

        downloadContent = contentView.findViewById(R.id.ll_app_update_download_content);

        progressBar = contentView.findViewById(R.id.pb_app_update_download_value);
        versionText = contentView.findViewById(R.id.tv_app_version_dialog_version);

        setCancelable(true);
        setContentView(contentView);

        Window window = getWindow();
        if (window != null) {
            //有效点击区域占整个屏幕
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //透明边角
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //留出左右留白
            window.getDecorView().setPadding(ConvertUtils.dp2px(32), 0, ConvertUtils.dp2px(32), 0);
        }
    }


    /**
     * 检查安装的apk签名和当期app签名是相同的才可以用于更新
     */
    public static boolean checkSignature(Context context, String downloadApkPath) {
        try {
            // 签名信息 当前 app
            Signature currentSignature = context.getPackageManager().getPackageInfo(AppInfoUtils.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            // 签名信息 下载的 apk
            PackageInfo josn = context.getPackageManager().getPackageArchiveInfo(downloadApkPath, PackageManager.GET_SIGNATURES);
            // requireNonNull turns an archive that cannot be parsed (null PackageInfo) into an
            // exception, which the catch below turns into false.
            Signature newApkSignature = Objects.requireNonNull(josn).signatures[0];

            // Compares MD5 digests of the first certificate of each package; only signatures[0] on
            // both sides takes part.
            return MD5Utils.getMD5(currentSignature.toByteArray()).equals(MD5Utils.getMD5(newApkSignature.toByteArray()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so a missing package, an unreadable archive or a
        // missing signature array all count as a mismatch.
        return false;
    }


    // 下载更新
    /**
     * 安装下载完成的Apk
     *
     * @param file 下载的完成的apk文件
     */
    public final void installApk(File file) {
        // A null file is reported the same way as a failed download.
        if(null==file){
            showErrorText(ResourcesUtils.getString2(R.string.downloadFaildTxt));
            return;
        }

        if (!checkSignature(UtilServices.getContext(), file.getAbsolutePath())) {
            showErrorText(ResourcesUtils.getString2(R.string.signatureErrorTxt));
            return;
        }

        // Below Android O the apk is installed directly; at O and above,
        // without the install permission, the user is sent to the settings screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (UtilServices.getContext().getPackageManager().canRequestPackageInstalls()) {
                AppUtils.installApp(file.getAbsolutePath());
            } else {
                Uri packageUri = Uri.parse("package:" + UtilServices.getContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UtilServices.getContext().startActivity(intent);
            }
        } else {
            AppUtils.installApp(file.getAbsolutePath());
        }

        // Dismissed on every path past the signature check, including when only the permission
        // settings screen was opened, so after granting the permission the user has to start the
        // update again.
        dismiss();
    }

    /**
     * 点击立即更新按钮事件
     */
    public final void onUpdateClick(View view) {
        if (AppConfigUtils.getInstance().isDebugMode()) {
            //非正式服，直接下载测试包进行更新
            if(null==versionBean || TextUtils.isEmpty(versionBean.getDownloadUrl())){
                // Without a bean or a URL the click is ignored and the dialog stays as it is.
                return;
            }
            //禁止外部关闭弹窗
            setCancelable(false);
            //隐藏取消按钮
            cancelButton.setVisibility(View.GONE);
            //隐藏确定按钮
            updateButton.setVisibility(View.GONE);
            //隐藏更新信息
            infoText.setVisibility(View.GONE);
            //显示下载进度布局
            downloadContent.setVisibility(View.VISIBLE);

            titleText.setText(R.string.downloadTxt);
            startDownload(versionBean.getDownloadUrl());
        } else {
            //正式服进入GooglePlay
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=" +getContext().getPackageName()));

            // If no app handles the market: scheme, the same package id is opened as a web URL
            // instead.
            if (i.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(i);
            } else {
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ getContext().getPackageName()));
                getContext().startActivity(i);
            }
        }
    }

    /**
     * 开始下载
     *
     * @param url 目标下载链接
     */
    public final void startDownload(String url) {
        // Stops a second call from starting a parallel download while one is running.
        if (downloading) {
            return;
        }

        downloading = true;

        //重置进度为0
        progressBar.setProgress(0);

        String cacheDir = FileUtils.getOrCreateCacheDir("app_apk").getPath();
        // A millisecond timestamp gives each attempt its own file in the app_apk cache directory,
        // e.g. 1234567890123.apk.
        String target = System.currentTimeMillis() + ".apk";

        DownloadUtils.OnDownloadListener onDownloadListener = new DownloadUtils.OnDownloadListener() {
            @Override
            public void onProgress(int progress) {
                // The value goes to setProgress unchanged, so it is expected in the bar's range, 0
                // to 100 with ProgressBar's default max.
                ThreadUtils.runOnUiThread(() -> updateProgress(progress));
            }

            @Override
            public void onSuccess(File file) {
                // The flag is cleared before the UI post, so a new download is allowed as soon as
                // this callback runs.
                downloading = false;
                ThreadUtils.runOnUiThread(() -> installDownloadedFile(file));
            }

            @Override
            public void onFailure2(Exception e) {
                downloading = false;
                ThreadUtils.runOnUiThread(() -> showDownloadFailed());
            }

            private void installDownloadedFile(File file) {
                installApk(file);
            }

            private void updateProgress(int progress) {
                progressBar.setProgress(progress);
            }

            private void showDownloadFailed() {
                String failedTxt = ResourcesUtils.getString2(R.string.downloadFaildTxt);
                showErrorText(failedTxt);
            }
        };

        DownloadUtils downloadUtils = new DownloadUtils();
        downloadUtils.download(url, cacheDir, target, onDownloadListener);
    }

    /**
     * 绑定更新信息
     *
     * @param versionBean 版本信息
     */
    public void bindVersion(AppVersionBean versionBean) {
        this.versionBean = versionBean;

        // The version gets a "v" prefix, e.g. "1.2.0" is shown as "v1.2.0".
        versionText.setText("v" + versionBean.getVersion());
        showUpdateInfo(versionBean.getDescription());

        //强制更新
        if (versionBean.isMustUpgrade()) {
            //禁止外部关闭弹窗
            setCancelable(false);
            //隐藏取消按钮
            cancelButton.setVisibility(View.GONE);
        }
    }

    public final void showErrorText(String info) {
        titleText.setText(info);
        titleText.setTextColor(ResourcesUtils.getColor2(R.color.clr_F6281B));

        if (versionBean.isMustUpgrade()) {
            //禁止外部关闭弹窗
            setCancelable(false);
            //隐藏取消按钮
            cancelButton.setVisibility(View.GONE);
        } else {
            setCancelable(true);
            cancelButton.setVisibility(View.VISIBLE);
        }

        // Showing the update button again lets the user retry; for a mandatory update it is the
        // only control left.
        updateButton.setVisibility(View.VISIBLE);
    }

    public final void showUpdateInfo(List<String> desc) {
        // Several notes are joined with a blank line between them, e.g. ["Fix A", "Fix B"] gives
        // "Fix A\n\nFix B".
        if (null != desc && !desc.isEmpty()) {
            @SuppressLint({"NewApi", "LocalSuppress"})
            String info = String.join("\n\n", desc);
            infoText.setText(info);
        } else {
            //默认提示语
            infoText.setText(R.string.newVersionFoundTxt);
        }
    }
}
