/*
 * A nickname editing screen. onComplete fills the text field from the "nick_name" intent extra.
 * submitNickname rejects a blank name, closes the screen on an unchanged name, and otherwise shows
 * loading and hands the name to the presenter. onNicknameUpdated returns the new name to the
 * caller through the same extra key.
 */
package com.raltarex.motor.mine.view;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.R2;
import com.raltarex.motor.mine.presenter.UpdateNamePresenter;

public class UpdateNameView extends ComBaseIovView<UpdateNamePresenter> {
    @BindView(R2.id.et_update_nickname_info)
    EditText mEtNickname;

    public String originalNickname;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_update_nickname_view;
    }

    @Override
    public void onComplete() {
        // originalNickname stays null when the extra is absent; any non-empty input then differs
        // from it and is submitted.
        originalNickname = getIntent().getStringExtra("nick_name");
        mEtNickname.setText(TextUtils.isEmpty(originalNickname) ? "" : originalNickname);
    }


    /**
     * 提交昵称修改
     */
    public void submitNickname() {
        // Because of trim, a name made only of spaces counts as empty and is refused here.
        String nickname = mEtNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showToast(R.string.inputNameTxt);
            return;
        }

        // An unchanged name closes the screen with no request and no result set.
        if (TextUtils.equals(originalNickname, nickname)) {
            finish();
            return;
        }

        showLoadingView();
        mPresenter.updateNickname(nickname);
    }

    /**
     * 昵称修改成功
     */
    public void onNicknameUpdated(String nickname) {
        showToast(R.string.modifySuccessTxt);

        // The caller reads the result under the same "nick_name" key, as
        // UserCenterView.onActivityResult does.
        getIntent().putExtra("nick_name", nickname);
        getActivity().setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @OnClick(R2.id.iv_update_nickname_clear)
    public void onClickClear() {
        mEtNickname.setText("");
    }
}
