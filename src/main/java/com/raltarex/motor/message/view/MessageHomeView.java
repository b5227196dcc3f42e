package com.raltarex.motor.message.view;

import androidx.lifecycle.LifecycleOwner;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.view.BaseRefreshView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.message.R;
import com.raltarex.motor.message.R2;
import com.raltarex.motor.message.adapter.MessageHomeAdapter;
import com.raltarex.motor.message.entity.MessageHomeData;
import com.raltarex.motor.message.presenter.MessageHomePresenter;

import java.util.List;

/**
 * Home list of message types with counts; pull-to-refresh is turned off and reloads come from
 * onResume.
 */
public class MessageHomeView extends BaseRefreshView<MessageHomeAdapter, MessageHomePresenter> {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_home_view;
    }

    public RaltarexComTipDialog clearDialog;

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }


    @Override
    public void onSetupView() {
        super.onSetupView();
        adapter.setOnItemClickListener(new OnItemClickListener<MessageHomeData>() {
            @Override
            public void onItemClick(MessageHomeData item, int position) {
                // The list screen reads "type_key" back in MessageListView.onBeforeSetup, so the
                // key names must match.
                ARouter.getInstance().build("/message/messageList")
                        .withString("type_key", item.getMessageType())
                        .navigation();
            }
        });
    }

    @Override
    public boolean isShimmerVisible() {
        return false;
    }


    @Override
    public void loadData() {
        // Logged-out users trigger no request; the presenter's onLogin covers them later.
        if (LoginManager.getInstance().isLoggedIn()) {
            mPresenter.loadUnreadCount();
        } else {
            finishRefresh();
        }
    }



    public void refreshMessageData() {
        if (adapter != null) {
            adapter.setMessageData();
        }
    }

    public void showMessageHomeData(List<MessageHomeData> messageHomeDatas) {
        finishRefresh();
        // Null or empty data is ignored so the old rows stay; finishRefresh runs first so the
        // refresh always stops.
        // The adapter is made when the tab is first shown; a login before that loads again then.
        if (messageHomeDatas == null || messageHomeDatas.isEmpty() || adapter == null) {
            return;
        }
        adapter.setMessageHomeData(messageHomeDatas);
    }

    @OnClick(R2.id.iv_message_home_clear)
    public void onClickClear() {
        // The dialog is made once and reused, and it is only shown when not already showing, so
        // quick taps do not stack it.
        if (clearDialog == null) {
            clearDialog = new RaltarexComTipDialog(getActivity());
            clearDialog.setTitle(R.string.gentleReminderTxt);
            clearDialog.setContentText(R.string.clearedAllMessagesTxt)
                    .setButtonTexts(R.string.cancelTxt, R.string.confirmTxt)
                    .setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
                        @Override
                        public void onRightClick() {
                            // The loading view is hidden by loadUnreadCount, which markAllRead
                            // always chains to.
                            showLoadingView();
                            mPresenter.markAllRead();
                        }
                    });
        }
        if (!clearDialog.isShowing()) {
            clearDialog.show();
        }
    }



    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // mPresenter may still be null if onResume comes before setup.
        if (mPresenter != null) {
            autoRefresh();
        }
    }
}
