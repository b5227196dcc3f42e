package com.raltarex.motor.message.view;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.message.R;
import com.raltarex.motor.message.R2;
import com.raltarex.motor.message.presenter.MessageSetPresenter;

import java.util.HashMap;

/**
 * Notification settings screen: system notification permission plus one server switch per message
 * type.
 */
public class MessageSetView extends ComBaseIovView<MessageSetPresenter> {


    @Override
    public int getLayoutResId() {
        return R.layout.activity_message_set_view;
    }

    @BindView(R2.id.group_message_set_receive)
    Group mGroupReceiveMessage;

    @BindView(R2.id.switch_message_set_receive_system)
    Switch mSwNotice;

    @BindView(R2.id.switch_message_set_receive_fault)
    Switch mSwMotoFault;

    @BindView(R2.id.switch_message_set_receive_flow)
    Switch mSwFlow;

    @BindView(R2.id.switch_message_set_receive_alarm)
    Switch mSwAlarm;

    @BindView(R2.id.switch_message_set_receive_fence)
    Switch mSwFence;

    @BindView(R2.id.switch_message_set_receive_ota)
    Switch mSwOta;


    public boolean isNotificationEnabled() {
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager.areNotificationsEnabled();
    }

    public final void updateReceiveVisibility() {
        if (mGroupReceiveMessage == null) return;
        // The receive group is shown only while system notifications are turned off.
        mGroupReceiveMessage.setVisibility(isNotificationEnabled() ? View.GONE : View.VISIBLE);
    }


    public void showSwitchStates(HashMap<String, Object> data) {
        if (data == null) return;
        // 消息通知
        mSwNotice.setOnCheckedChangeListener(null);
        // A missing key or a non-Boolean value shows the switch as off.
        mSwNotice.setChecked(data.containsKey("sysNotice") && Boolean.TRUE.equals(data.get("sysNotice")));
        mSwNotice.setOnCheckedChangeListener(this::onCheckedChanged);

        // 故障消息
        mSwMotoFault.setOnCheckedChangeListener(null);
        mSwMotoFault.setChecked(data.containsKey("faultNotice") && Boolean.TRUE.equals(data.get("faultNotice")));
        mSwMotoFault.setOnCheckedChangeListener(this::onCheckedChanged);

        // 流量提醒
        mSwFlow.setOnCheckedChangeListener(null);
        mSwFlow.setChecked(data.containsKey("flowNotice") && Boolean.TRUE.equals(data.get("flowNotice")));
        mSwFlow.setOnCheckedChangeListener(this::onCheckedChanged);

        //OTA提醒
        mSwOta.setOnCheckedChangeListener(null);
        mSwOta.setChecked(data.containsKey("otaNotice") && Boolean.TRUE.equals(data.get("otaNotice")));
        mSwOta.setOnCheckedChangeListener(this::onCheckedChanged);

        // 报警提醒
        mSwAlarm.setOnCheckedChangeListener(null);
        mSwAlarm.setChecked(data.containsKey("alertNotice") && Boolean.TRUE.equals(data.get("alertNotice")));
        mSwAlarm.setOnCheckedChangeListener(this::onCheckedChanged);

        // 围栏事件触发
        mSwFence.setOnCheckedChangeListener(null);
        mSwFence.setChecked(data.containsKey("fenceNotice") && Boolean.TRUE.equals(data.get("fenceNotice")));
        mSwFence.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    @OnClick(R2.id.tv_message_set_receive)
    public void navigateToNotificationSettings() {
        Intent intent;
        // The app notification settings page exists from Android 8.0; older versions open the app
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 跳转到应用的通知设置页面
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
            getActivity().startActivity(intent);
        } else {
            // 对于 Android 7.1 及以下版本，跳转到应用的详情页面
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            getActivity().startActivity(intent);
        }
    }

    @OnCheckedChanged({R2.id.switch_message_set_receive_system, R2.id.switch_message_set_receive_fault, R2.id.switch_message_set_receive_alarm, R2.id.switch_message_set_receive_fence, R2.id.switch_message_set_receive_flow, R2.id.switch_message_set_receive_ota})
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        // An id that is not one of the six switches leaves the key empty, and it is still sent to
        // the server.
        String key = "";
        int id = button.getId();
        if (id == R.id.switch_message_set_receive_system) {
            key = "sysNotice";
        } else if (id == R.id.switch_message_set_receive_fault) {
            key = "faultNotice";
        } else if (id == R.id.switch_message_set_receive_flow) {
            key = "flowNotice";
        } else if (id == R.id.switch_message_set_receive_ota) {
            key = "otaNotice";
        } else if (id == R.id.switch_message_set_receive_alarm) {
            key = "alertNotice";
        } else if (id == R.id.switch_message_set_receive_fence) {
            key = "fenceNotice";
        }
        mPresenter.updateSwitch(key, isChecked);
    }

    @Override
    public void onComplete() {
        // Visibility is set before loading so the permission hint is right while the switches
        // load.
        updateReceiveVisibility();
        showLoadingView();
        mPresenter.loadSwitches();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // Checked again on resume because the user may have changed the permission in system
        // settings.
        updateReceiveVisibility();
    }
}
