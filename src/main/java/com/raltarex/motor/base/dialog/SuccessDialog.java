/*
 * Shows a small centred dialog with a logo and a message, and closes it 1.5 seconds after it
 * appears. The size, gravity and layout come from the BaseDialog hooks below.
 */
package com.raltarex.motor.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.raltarex.motor.base.R;
import com.raltarex.motor.base.R2;
import com.raltarex.motor.lib.uikit.dialog.BaseDialog;
import com.raltarex.motor.lib.utils.DensityUtils;

/**
 * 成功提示弹窗
 */
public class SuccessDialog extends BaseDialog {
    @BindView(R2.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R2.id.tv_content)
    TextView mTvContent;

    public SuccessDialog(@NonNull Context context) {
        this(context, null);
    }

    public SuccessDialog(@NonNull Context context, String txt) {
        // Passes 144 dp and 122 dp, converted to pixels for the screen density, as the dialog
        // size.
        super(context, 0, DensityUtils.dpToPx(144.0F), DensityUtils.dpToPx(122.0F));
        // A null or empty text keeps the layout's default message.
        if (!StringUtils.isEmpty(txt)) {
            mTvContent.setText(txt);
        }
    }


    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_success;
    }

    @Override
    public void show() {
        super.show();
        // Posting on the content view schedules dismiss on the UI thread 1500 ms after show
        // returns.
        mTvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1500);
    }


}
