/*
 * Bottom sheet, full width and eight tenths of the screen high, with agree and disagree buttons.
 * Agreeing calls the listener's onAgree. Both buttons close the dialog.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;

/**
 * @Description: 绑定车辆提示框
 */
public class BindMotoTipDialog extends AppCompatDialog {

    /**
     * No setter is shown, so callers assign this directly. A null value makes agree act like
     * disagree.
     */
    public OnStateListener listener;

    public BindMotoTipDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setupView();
    }

    public BindMotoTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        setupView();
    }

    private void setupView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bind_moto_tip_view, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        final Window window = getWindow();
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        // Height is eight tenths of ScreenUtils.getScreenHeight(). Multiplying first keeps more precision in
        // integer math: 1995 * 8 / 10 = 1596, while 1995 / 10 * 8 = 1592.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 8 / 10);
        window.setAttributes(window.getAttributes());
    }

    /**
     * The listener runs before dismiss is called.
     */
    @OnClick(R2.id.tv_private_agree)
    public void onClickAgree() {
        if (null != listener)
            listener.onAgree();
        dismiss();
    }


    /**
     * Only closes the dialog. The listener is not told, and OnStateListener has no method for this
     * case.
     */
    @OnClick(R2.id.tv_private_disagree)
    public void onClickMore() {
        dismiss();
    }

    public interface OnStateListener {

        void onAgree();

    }

}
