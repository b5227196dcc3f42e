/*
 * Changes the signed-in user's password. checkAndModifyPassword runs the new password through the
 * inherited encipher step, then posts it with the old password to the modify-password endpoint via
 * AccountRepository. On success a relogin dialog opens, and its only button sends the user back to
 * login. A failed response shows its error, and a stream error shows the weak-signal message.
 */
package com.raltarex.motor.account.presenter.password;

import com.raltarex.motor.account.R;
import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.account.view.impl.SetPasswordView;
import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

/**
 * 修改登录密码
 */

public class ModifyPasswordPresenter extends PasswordBasePresenter<SetPasswordView> {

    public void checkAndModifyPassword(String pwd, String oldPwd) {
        //对新密码加密后：发起修改密码请求
        encipher(pwd, pwd2 -> requestModifyPassword(pwd2, oldPwd));
    }

    private void requestModifyPassword(String newPassword, String oldPassword) {
        //修改密码
        AccountRepository.getInstance().modifyPassword(buildStringMap(
                "newPassword", newPassword, //新密码
                "oldPassword", oldPassword //原密码

        ))
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse o) {
                        super.onNext(o);
                        if (isSuccess(o)) {
                            // The qualified this is needed here because a plain this would refer
                            // to the anonymous SimpleObserver.
                            ModifyPasswordPresenter.this.showReloginDialog();
                        } else {
                            showResponseError(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }

    private void showReloginDialog() {
        // The dialog is built on the view's activity, so the view must still be attached when a
        // successful response arrives.
        final RaltarexComTipDialog dialog = new RaltarexComTipDialog(this.view.getActivity());
        dialog.setTitle(R.string.gentleReminderTxt);
        // Together with the next line, this stops back presses and outside taps from dismissing
        // the dialog, so the confirm button is the only way to close it and reach finishPage.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.hideLeftButton().setRightText(ResourcesUtils.getString2(R.string.confirmTxt)).setContentText(R.string.reloginTxt)
                .setOnBtnClickListener(() -> finishPage());
        dialog.show();
    }

    private void finishPage() {
        this.view.logoutToLogin();
    }
}
