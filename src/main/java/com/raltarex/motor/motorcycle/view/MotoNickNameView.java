/*
 * Lets the user edit a vehicle's nickname, using the vehicle id that onComplete reads from the
 * launching intent. Saving trims the text and rejects an empty result with a toast. Otherwise it
 * shows the loading view and passes the id and nickname to the presenter's validateNickName;
 * onUpdateSuccess then reports RESULT_OK and closes the page. showExitTipDialog decides what
 * leaving does: blank text closes the page at once, while any other text opens a dialog offering
 * to exit or to save.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.presenter.MotoNickNamePresenter;

public class MotoNickNameView extends ComBaseIovView<MotoNickNamePresenter> {

    /**
     * Assigned by MotoNickNameView_ViewBinding and set back to null when that binding is unbound.
     */
    @BindView(R2.id.et_update_nickname_info)
    EditText mEtNickname;

    /**
     * 确认退出提示
     */
    public RaltarexComTipDialog tipDialog;
    /**
     * 车辆 ID
     */
    public String vehicleId;

    // ================================ 初始化参数 ================================

    /**
     * 布局
     * @return 布局资源 ID
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_moto_update_nickname_view;
    }

    @Override
    public void onComplete() {
        // Stays null if the caller put no "vehicle_id" extra, and is passed to the presenter as it
        // is.
        vehicleId = getIntent().getStringExtra("vehicle_id");
    }

    // ================================ 点击事件 ================================

    @OnClick(R2.id.iv_update_nickname_clear)
    public void onClickClear() {
        mEtNickname.setText("");
    }

    /**
     * 显示保存提示弹窗
     */
    public void showExitTipDialog(){
        // Whitespace-only input counts as empty, e.g. "   " trims to "" and the page closes
        // without asking.
        if (TextUtils.isEmpty(mEtNickname.getText().toString().trim())){
            this.finish();
            return;
        }
        // The dialog is built once and reused, so its listener is attached only on the first call.
        if (tipDialog == null){
            tipDialog = new RaltarexComTipDialog(getActivity());
            tipDialog.setTitle(R.string.gentleReminderTxt);
            tipDialog.setContentText(R.string.saveModificationsTxt);
            tipDialog.setButtonTexts(R.string.exitDirectlyBtn, R.string.saveBtn);
            tipDialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightClick() {
                    // Saving from the dialog goes through the same empty check and loading step as
                    // a direct save.
                    submitNickname();
                }
            });
        }
        // Keeps a repeated call from showing the same dialog a second time while it is still
        // visible.
        if (!tipDialog.isShowing()){
            tipDialog.show();
        }
    }

    /**
     * 提交昵称
     */
    public void submitNickname(){
        String nickname = mEtNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)){
            showToast(R.string.inputVehicleNicknameTxt);
            return;
        }
        showLoadingView();
        // Only the trimmed text is sent, e.g. "  Red " becomes "Red".
        mPresenter.validateNickName(vehicleId, nickname);
    }

    /**
     * 更新成功回调
     */
    public void onUpdateSuccess() {
        showToast(R.string.modifySuccessTxt);
        // The result code is set before finish so the launching page receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
