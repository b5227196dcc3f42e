/*
 * A user profile screen showing the avatar, nickname, phone and email of the current account.
 * onComplete draws the cached account at once, then asks the presenter to refresh it through
 * showAccountInfo. Tapping the avatar lazily builds a ChooseAvatarDialog. If no list has arrived
 * yet it loads the portrait list, which showAvatarDialog stores and shows. The nickname, phone and
 * email rows route to other screens, and the nickname comes back in onActivityResult.
 */
package com.raltarex.motor.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.view.ICurrentUserView;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.R2;
import com.raltarex.motor.mine.dialog.ChooseAvatarDialog;
import com.raltarex.motor.mine.presenter.UserCenterPresenter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class UserCenterView extends ComBaseIovView<UserCenterPresenter> implements ICurrentUserView {

    @BindView(R2.id.tv_user_center_nickname_content)
    TextView mTvNickName;
    @BindView(R2.id.iv_user_center_avatar)
    QMUIRadiusImageView2 mIvAvatar;
    @BindView(R2.id.tv_user_center_phone_content)
    TextView mTvAccountPhone;
    @BindView(R2.id.tv_user_center_email_content)
    TextView mTvAccountEmail;

    /**
     * The avatar URL last shown, used to preselect an entry in the avatar dialog.
     */
    public String headPortraitUrl;
    /**
     * This is null until the first avatar tap, so showAvatarDialog does nothing visible before
     * that.
     */
    public ChooseAvatarDialog avatarDialog;
    /**
     * It caches the portrait list, so later avatar taps reopen the dialog without loading it
     * again.
     */
    public List avatarList;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_center_view;
    }

    @Override
    public void onComplete() {
        // The cached account is drawn first, so the screen is filled even before the refresh
        // answers.
        showAccountInfo(AccountInfoUtils.getCurrentAccount());
        mPresenter.refreshCurrentUser();
    }

    @Override
    public void showAccountInfo(AccountInfo accountInfo) {
        // A null account leaves the current contents untouched, which covers a missing cached
        // account.
        if (accountInfo == null) {
            return;
        }
        headPortraitUrl = accountInfo.getHeadPortrait();
        Glide.with(getActivity()).load(headPortraitUrl).into(mIvAvatar);

        mTvNickName.setText(TextUtils.isEmpty(accountInfo.getNickname()) ? "" : accountInfo.getNickname());
        if (!TextUtils.isEmpty(accountInfo.getPhone())) {
            mTvAccountPhone.setText(accountInfo.getPhone());
        } else {
            mTvAccountPhone.setText("");
        }

        mTvAccountEmail.setText(TextUtils.isEmpty(accountInfo.getEmail()) ? "" : accountInfo.getEmail());
    }

    /**
     * 展示头像列表弹框
     */
    public void showAvatarDialog(List data) {
        avatarList = data;
        // With no dialog yet, the list is only cached; the next avatar tap shows it.
        if (avatarDialog != null) {
            String selectAvatar = TextUtils.isEmpty(headPortraitUrl) ? "" : headPortraitUrl;
            // If no avatar has been shown yet, the current account's portrait is used; without an
            // account the selection stays "".
            if (TextUtils.isEmpty(selectAvatar) ) {
                selectAvatar = AccountInfoUtils.getCurrentAccount() != null ? AccountInfoUtils.getCurrentAccount().getHeadPortrait() : "";
            }
            avatarDialog.setAvatarData(data, selectAvatar);
            if (!avatarDialog.isShowing()) {
                avatarDialog.show();
            }

        }
    }

    @Override
    //返回结果中带有昵称时，刷新昵称显示
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data updates the name. A cancel, or an unchanged name that
        // finishes without a result, keeps the text.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String nickname = data.getStringExtra("nick_name");
            mTvNickName.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
        }

    }

    //收到新的 Intent 时，刷新信息
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns the same load as the first display: the cached account, then the
        // refresh.
        onComplete();
    }

    /**
     * The request code 1 passes the current text as the starting nickname; the edited name returns
     * through onActivityResult.
     */
    @OnClick(R2.id.tv_user_center_nickname_content)
    public void onClickNickName() {
        // The new name comes back in onActivityResult.
        ARouter.getInstance()
                .build("/user/updateName")
                .withString("nick_name", mTvNickName.getText().toString())
                .navigation(getActivity(), 1);
    }

    @OnClick(R2.id.iv_user_center_avatar)
    public void onClickAvatar() {
        // The dialog and its submit listener are created once and reused on every later tap.
        if (avatarDialog == null) {
            avatarDialog = new ChooseAvatarDialog(getActivity());
            //设置选择弹框提交事件
            avatarDialog.setSubmitListener(new ChooseAvatarDialog.SubmitListener() {
                @Override
                public void onSubmit(String imgUrl) {
                    // An empty selection is ignored. Otherwise the avatar is drawn at once, before
                    // the presenter's update finishes.
                    if (TextUtils.isEmpty(imgUrl)) {
                        return;
                    }
                    Glide.with(getActivity()).load(imgUrl).into(mIvAvatar);

                    showLoadingView();
                    mPresenter.updateHeadPortrait(imgUrl);
                }
            });
        }

        // Without a cached list the dialog is not shown here; loadPortraitList is started, and
        // showAvatarDialog opens the dialog once it has data.
        if (avatarList == null || avatarList.isEmpty()) {
            showLoadingView();
            mPresenter.loadPortraitList();
        } else {
            if (!avatarDialog.isShowing()) {
                avatarDialog.show();
            }
        }
    }

    @OnClick(R2.id.tv_user_center_phone_content)
    public void onClickPhone() {
        // The route and type_key depend on whether a phone is stored: with none it opens account
        // binding, otherwise the current-account screen.
        boolean emptyPhone = TextUtils.isEmpty(AccountInfoUtils.getCurrentPhone());
        ARouter.getInstance()
                .build(emptyPhone ? "/account/bindAccount" : "/account/currentAccount")
                .withInt("type_key", emptyPhone ? 1205 : 1201)
                .navigation();
    }

    @OnClick(R2.id.tv_user_center_email_content)
    public void onClickEmail() {
        // The same choice as for the phone, using the stored email and its own type_key values.
        boolean emptyEmail = TextUtils.isEmpty(AccountInfoUtils.getCurrentEmail());
        ARouter.getInstance()
                .build(emptyEmail ? "/account/bindAccount" : "/account/currentAccount")
                .withInt("type_key", emptyEmail ? 1204 : 1200)
                .navigation();
    }
}
