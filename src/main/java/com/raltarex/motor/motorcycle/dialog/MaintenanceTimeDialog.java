/*
 * Bottom sheet for picking a maintenance slot: a four-column grid of dates from
 * MaintenanceDateAdapter, plus an AM or PM choice kept in period. Tapping a time button recolors
 * both buttons and updates period. Submit passes the adapter's selected date and period to the
 * listener, then closes; cancel only closes.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.MaintenanceDateAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MaintenanceTimeDialog extends AppCompatDialog {

    public MaintenanceDateAdapter dateAdapter;
    public OnTimeSelectListener listener;
    /**
     * Starts as AM, so submitting without tapping a time button sends AM even though neither
     * button was recolored.
     */
    public String period = "AM";

    @BindView(R2.id.tv_maintenance_time_am_value)
    QMUIRoundButton mBtnAmTime;
    @BindView(R2.id.tv_maintenance_time_pm_value)
    QMUIRoundButton mBtnPmTime;
    @BindView(R2.id.rv_maintenance_date_content)
    RecyclerView mRvDateContent;


    public MaintenanceTimeDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setupView();
    }

    public MaintenanceTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setupView();
    }

    /**
     * ButterKnife.bind fills the RecyclerView field, so the grid and adapter setup must stay after
     * that call.
     */
    private void setupView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_maintain_time_select_view, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        mRvDateContent.setLayoutManager(new GridLayoutManager(getContext(), 4));
        dateAdapter = new MaintenanceDateAdapter(getContext());
        mRvDateContent.setAdapter(dateAdapter);
        final Window window = getWindow();
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @OnClick(R2.id.tv_maintenance_time_btn_cancel)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R2.id.tv_maintenance_time_btn_submit)
    public void onClickSubmit() {
        if (null != listener) {
            // The date is read from the adapter at submit time. With no listener the choice is
            // discarded, and the dialog still closes.
            listener.onTimeSelect(dateAdapter.getSelectedDate(), period);
        }
        dismiss();
    }

    @OnClick({R2.id.tv_maintenance_time_am_value, R2.id.tv_maintenance_time_pm_value})
    public void onClickTime(View view) {
        // Both buttons are recolored on each tap. Tapping PM, for example, gives mBtnPmTime the
        // highlight color, resets mBtnAmTime to the main text color, and sets period to PM.
        mBtnAmTime.setTextColor(ResourcesUtils.getColor2(view.getId() == R.id.tv_maintenance_time_am_value ? R.color.clr_0B83FF : R.color.text_main_color));
        mBtnPmTime.setTextColor(ResourcesUtils.getColor2(view.getId() == R.id.tv_maintenance_time_pm_value ? R.color.clr_0B83FF : R.color.text_main_color));
        period = view.getId() == R.id.tv_maintenance_time_am_value ? "AM" : "PM";
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(long time, String period);
    }
}
