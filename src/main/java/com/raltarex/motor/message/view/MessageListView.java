package com.raltarex.motor.message.view;

import android.text.TextUtils;

import com.raltarex.motor.base.utils.JumpUtils;
import com.raltarex.motor.base.view.BaseTitleBtnRefreshView;
import com.raltarex.motor.entity.msg.MessageBean;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.message.R;
import com.raltarex.motor.message.adapter.MessageListAdapter;
import com.raltarex.motor.message.presenter.MessageListPresenter;

/**
 * Paged list of messages of one type, given as "type_key" in the intent.
 */
public class MessageListView extends BaseTitleBtnRefreshView<MessageListAdapter, MessageListPresenter> {


    @Override
    public int getTitleRes() {
        // An unknown or null-free unmatched typeKey leaves 0, meaning no title resource; a null
        // typeKey throws in the switch.
        int titleRes = 0;
        switch (typeKey) {
            case "otaNotice": //OTA升级消息
                titleRes = R.string.OTAUpgradeTxt;
                break;
            case "faultNotice":  //故障消息
                titleRes = R.string.faultMessagesTxt;
                break;
            case "sysNotice":  //系统通知消息
                titleRes = R.string.notificationMessagesTxt;
                break;

            case "flowNotice":  //流量提醒
                titleRes = R.string.trafficReminders;
                break;

            case "alertNotice":  //报警消息
                titleRes = R.string.alarmMessagesTxt;
                break;
            case "fenceNotice":  //围栏提醒
                titleRes = R.string.geofenceRmindersTxt;
                break;
        }
        return titleRes;
    }

    public String typeKey;

    @Override
    public boolean isShimmerVisible() {
        return false;
    }


    @Override
    public void onBeforeSetup() {
        super.onBeforeSetup();
        // Set in onBeforeSetup because getTitleRes and loadData both depend on it.
        typeKey = getIntent().getStringExtra("type_key");
    }

    @Override
    public void loadData() {
        mPresenter.loadMessagePage(page, typeKey);
    }

    @Override
    public void onSetupView() {
        super.onSetupView();
        adapter.setOnItemClickListener(new OnItemClickListener<MessageBean>() {
            @Override
            public void onItemClick(MessageBean item, int position) {
                // The read mark is sent whether or not the message has a jump route.
                mPresenter.markMessageRead(item.getId());
                if (!TextUtils.isEmpty(item.getJumpRoute()))
                    JumpUtils.navigate(item.getJumpRoute());
            }
        });
    }

}
