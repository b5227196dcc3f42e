/*
 * Shows a bottom-sheet dialog around a CustomWheelTime that lets the user pick a date and time and
 * reports it in milliseconds. Construction inflates the layout, wires the cancel and confirm
 * buttons and sets the order of the wheel columns. In debug mode the columns are numeric year,
 * month, day; otherwise a named month comes first. Callers can then change the title, start time,
 * range or columns. Confirm reads the wheel's time, passes it to the listener and dismisses.
 */
package com.raltarex.motor.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.R;
import com.raltarex.motor.base.weight.CustomWheelTime;

import java.util.Arrays;
import java.util.List;

public class TimePickerDialog extends AppCompatDialog {

    /**
     * Public, so callers can reach the wheel directly; assigned in initView.
     */
    public CustomWheelTime wheelView;

    public TextView titleView;

    /**
     * Listener
     */
    public OnTimePickerListener listener;

    public TimePickerDialog(Context context) {
        super(context, R.style.ComDialog);
        initView();
    }

    public TimePickerDialog(Context context, int themeId) {
        super(context, themeId);
        initView();
    }

    private void initView() {
        // 获取Dialog布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time_picker_view, null);
        // 获取自定义Dialog布局中的控件
        titleView = view.findViewById(R.id.tv_time_picker_title);
        wheelView = view.findViewById(R.id.ll_time_picker_wheel_view);
        view.findViewById(R.id.time_picker_btn_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.time_picker_btn_confirm).setOnClickListener(this::onConfirmClick);

        // Column setup runs before setContentView because it needs only the wheel found above.
        initTimeTypes();

        // 定义Dialog布局和参数
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(dialogWindow.getAttributes());
    }

    public void refreshWheel() {
        wheelView.createWheels();
    }

    public final void initTimeTypes() {
        List<CustomWheelTime.Type> typeList;
        // Debug mode shows numeric columns in year, month, day order; otherwise the month is shown
        // by name and the year follows the day.
        if (AppConfigUtils.getInstance().isDebugMode()) {
            typeList = Arrays.asList(CustomWheelTime.Type.YEAR,
                    CustomWheelTime.Type.MONTH,
                    CustomWheelTime.Type.DAY,
                    CustomWheelTime.Type.HOUR,
                    CustomWheelTime.Type.MIN);
        } else {
            typeList = Arrays.asList(
                    CustomWheelTime.Type.MONTH_LANGUAGE,
                    CustomWheelTime.Type.DAY,
                    CustomWheelTime.Type.YEAR,
                    CustomWheelTime.Type.HOUR,
                    CustomWheelTime.Type.MIN);
        }
        // setTimeType alone does not rebuild the columns; refreshWheel recreates them.
        wheelView.setTimeType(typeList);
        refreshWheel();
    }

    public final void onCancelClick(View view) {
        dismiss();
    }

    public final void onConfirmClick(View view) {
        confirmSelection();
    }

    public void confirmSelection(){
        // Reads the time before dismiss, so the value matches the wheels as the user left them.
        long milliseconds = wheelView.getTime();
        if (listener != null) {
            listener.onTimePicked(milliseconds);
        }
        dismiss();
    }

    /**
     * Takes a String, so a String argument selects this overload and writes to the custom title
     * view instead of the window title that the dialog inherits.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setStartTime(long mil) {
        wheelView.setStartTime(mil);
    }

    public void setOnTimePickerListener(OnTimePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the bounds and rebuilds the wheels at once.
     */
    public void setTimeRange(long min, long max) {
        wheelView.setTimeRange(min, max);
        wheelView.createWheels();
    }

    /**
     * Unlike setTimeRange, this does not call createWheels; refreshWheel does that.
     */
    public void setTimeType(List<CustomWheelTime.Type> list) {
        wheelView.setTimeType(list);
    }

    public interface OnTimePickerListener {
        void onTimePicked(long milliseconds);
    }
}
