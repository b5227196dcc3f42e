/*
 * Fills the mine tab from the fragment's view and keeps it current. Each resume calls refresh,
 * which shows the cached account at once and, when logged in, asks the presenter for the current
 * user and the contacts. The presenter's answers arrive through showAccountInfo and showContacts.
 * Tapping the avatar or nickname opens the user page or the login, and the two rows open the
 * contact list and the settings.
 */
package com.raltarex.motor.mine.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.view.ICurrentUserView;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.bean.EmergencyContactBean;
import com.raltarex.motor.mine.presenter.MinePresenter;

import java.util.List;

/**
 * The "mine" tab: the user's name, account and avatar, the emergency contacts and the settings;
 * logged out, the header leads to the login.
 */
public class MineView extends ComBaseIovView<MinePresenter> implements ICurrentUserView, IEmergencyContactListView {

    public QMUIRadiusImageView2 mIvAvatar;
    public TextView mTvNickname;
    public TextView mTvAccount;
    public TextView mTvContactValue;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine_view;
    }

    @Override
    public void onComplete() {
        // The views come from the fragment's root, whose getView is null until the fragment has
        // created its view.
        View root = getFragment().getView();
        mIvAvatar = root.findViewById(R.id.iv_mine_avatar);
        mTvNickname = root.findViewById(R.id.tv_mine_nickname);
        mTvAccount = root.findViewById(R.id.tv_mine_account);
        mTvContactValue = root.findViewById(R.id.tv_mine_emergency_contact_value);
        mIvAvatar.setOnClickListener(v -> onClickUser());
        mTvNickname.setOnClickListener(v -> onClickUser());
        root.findViewById(R.id.tv_mine_emergency_contact).setOnClickListener(v -> navigateToPath("/user/emergencyContactList"));
        root.findViewById(R.id.tv_mine_set).setOnClickListener(v -> navigateToPath("/user/set"));
    }

    /**
     * The fragment completes the view just before its first resume, so every resume loads once:
     * the first show, and the way back from a screen that changed the name, avatar or contacts.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // A resume that comes before the presenter or the views are set is skipped, so refresh
        // never touches a null field.
        if (mPresenter != null && mTvNickname != null) {
            refresh();
        }
    }

    public void refresh() {
        if (LoginManager.getInstance().isLoggedIn()) {
            // The cached account fills the header before the presenter's loads run, so the tab is
            // not blank while they are pending.
            showAccountInfo(AccountInfoUtils.getCurrentAccount());
            mPresenter.loadCurrentUser();
            mPresenter.loadEmergencyContacts();
        } else {
            // When logged out, no requests are made, and the header, account line and contact
            // count are cleared.
            showAccountInfo(null);
        }
    }

    public void onClickUser() {
        // The login state is read at tap time, so a user who logged out since the last refresh
        // goes to login.
        navigateToPath(LoginManager.getInstance().isLoggedIn() ? "/user/userInfo" : "/account/login");
    }

    /**
     * Null, or no login, shows the logged-out header.
     */
    @Override
    public void showAccountInfo(AccountInfo account) {
        if (mTvNickname == null) {
            // the tab has not been shown yet: its first resume shows the account
            return;
        }
        // The login check also catches a non-null account that arrives after logout.
        if (account == null || !LoginManager.getInstance().isLoggedIn()) {
            mTvNickname.setText(R.string.loginOrRegisterTxt);
            mTvAccount.setText("");
            mTvContactValue.setText("");
            mIvAvatar.setImageDrawable(null);
            return;
        }
        mTvNickname.setText(TextUtils.isEmpty(account.getNickname()) ? "" : account.getNickname());
        mTvAccount.setText(!TextUtils.isEmpty(account.getPhone()) ? account.getPhone()
                : TextUtils.isEmpty(account.getEmail()) ? "" : account.getEmail());
        // Glide loads the avatar asynchronously, tied to the activity's lifecycle.
        Glide.with(getActivity()).load(account.getHeadPortrait()).into(mIvAvatar);
    }

    @Override
    public void showContacts(List<EmergencyContactBean> contacts) {
        // Only the count is shown, so three contacts display "3"; a null list clears the text.
        mTvContactValue.setText(contacts == null ? "" : String.valueOf(contacts.size()));
    }

    /**
     * The tab shows a count rather than rows, so a delete needs no change here.
     */
    @Override
    public void onContactDeleted(int position) {
    }
}
