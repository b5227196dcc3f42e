/*
 * Holds the shared-key screens' common end-time choice and success dialog. A tap on the end-time
 * text opens a ShareTimeDialog, and its choice comes back through onTimeChosen. That method sets
 * timeLimitType and expireTime and shows the end time, and type 6 opens a time picker that sets
 * both fields later when a time is picked. Subclasses read timeLimitType and expireTime when they
 * build their requests. showShareSuccessTip finishes the screen with RESULT_OK.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.base.dialog.TimePickerDialog;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.base.presenter.IBaseIovPresenter;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.dialog.ShareTimeDialog;

public abstract class ShareKeyBaseView<P extends IBaseIovPresenter> extends ComBaseIovView<P> implements ShareTimeDialog.OnChooseTimeListener {

    @BindView(R2.id.tv_motorcycle_share_add_end_time_value)
    TextView mTvEndTimeValue;

    /**
     * Both dialogs are created lazily on first use and then reused, so their listeners are
     * registered only once.
     */
    public ShareTimeDialog timeTypeDialog;
    public TimePickerDialog timePickerDialog;

    // 1: one day, 2: one week, 3: 15 days, 4: 30 days, 5: permanent, 6: custom
    public int timeLimitType = 5;
    /**
     * Epoch milliseconds. It stays 0 until a limited type or custom time is chosen, and it is
     * ignored by the requests while timeLimitType is 5.
     */
    public long expireTime;

    public final void showShareSuccessTip() {
        RaltarexComTipDialog tip = new RaltarexComTipDialog(getActivity());
        // The success tip has a single button, and confirming it sets RESULT_OK and finishes the
        // screen, which the key list reads as a cue to reload.
        tip.hideTitleAndIcon().hideLeftButton();
        tip.setRightText(ResourcesUtils.getString2(R.string.okTxt));
        tip.setContentText(ResourcesUtils.getString2(R.string.shareSuccessTipTxt));
        tip.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
            @Override
            public void onRightClick() {
                getActivity().setResult(Activity.RESULT_OK);
                finish();
            }
        });
        tip.show();
    }

    /**
     * Lets a caller on a background thread show the tip, since dialogs must be created on the UI
     * thread.
     */
    public void showShareSuccessTipOnUiThread() {
        getActivity().runOnUiThread(this::showShareSuccessTip);
    }

    @OnClick({R2.id.tv_motorcycle_share_add_end_time_value})
    public void onClickEndTime() {
        if (timeTypeDialog == null) {
            timeTypeDialog = new ShareTimeDialog(getActivity());
            timeTypeDialog.setChooseTimeListener(this);
        }
        // The dialog is not shown again while it is already visible.
        if (!timeTypeDialog.isShowing()) {
            timeTypeDialog.show();
        }
    }

    @Override
    public void onTimeChosen(int type) {
        switch (type) {
            default: {
                expireTime = System.currentTimeMillis();
                mTvEndTimeValue.setText(DateTimeUtils.formatTimeMillis(expireTime, "yyyy-MM-dd HH:mm"));
            }
            break;
            case 1: {
                timeLimitType = 1;
                // 86,400,000 ms is 24 × 60 × 60 × 1000, one day from the moment of choosing. The
                // cases below use 7, 15 and 30 days in the same way.
                expireTime = System.currentTimeMillis() + 86400000L;
                mTvEndTimeValue.setText(DateTimeUtils.formatTimeMillis(expireTime, "yyyy-MM-dd HH:mm"));
            }
            break;
            case 2: {
                timeLimitType = 2;
                expireTime = System.currentTimeMillis() + 604800000L;
                mTvEndTimeValue.setText(DateTimeUtils.formatTimeMillis(expireTime, "yyyy-MM-dd HH:mm"));
            }
            break;
            case 3: {
                timeLimitType = 3;
                expireTime = System.currentTimeMillis() + 1296000000L;
                mTvEndTimeValue.setText(DateTimeUtils.formatTimeMillis(expireTime, "yyyy-MM-dd HH:mm"));
            }
            break;
            case 4: {
                timeLimitType = 4;
                expireTime = System.currentTimeMillis() + 2592000000L;
                mTvEndTimeValue.setText(DateTimeUtils.formatTimeMillis(expireTime, "yyyy-MM-dd HH:mm"));
            }
            break;
            case 5: {
                // Permanent leaves expireTime as it was, because the requests send no expiry for
                // type 5.
                mTvEndTimeValue.setText(ResourcesUtils.getString2(R.string.permanentTxt));
                timeLimitType = 5;
            }
            break;
            case 6: {
                // timeLimitType is not changed here; it becomes 6 only when a time is actually
                // picked, so dismissing the picker keeps the earlier choice.
                showTimePicker();
            }
            break;
        }
    }

    public final void showTimePicker() {
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerDialog(getActivity());
            timePickerDialog.setTitle(ResourcesUtils.getString2(R.string.timeFiltering));
            timePickerDialog.setOnTimePickerListener(new TimePickerDialog.OnTimePickerListener() {
                @Override
                public void onTimePicked(long time) {
                    expireTime = time;
                    timeLimitType = 6;
                    mTvEndTimeValue.setText(DateTimeUtils.formatTimeMillis(time, "yyyy-MM-dd HH:mm"));
                }
            });
        }
        // The reused picker is re-anchored to the current time on every show, instead of keeping
        // the time from when it was first created.
        timePickerDialog.setStartTime(System.currentTimeMillis());
        timePickerDialog.refreshWheel();
        if (!timePickerDialog.isShowing()) {
            timePickerDialog.show();
        }
    }
}
