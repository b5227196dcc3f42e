/*
 * Shared base for the account screens. initAccountTab keeps a two-tab switch and an
 * AccountInputView in step. buildSendRequest turns that field into a code request, with an e-mail
 * or a phone plus country code, tagged with the stored language. The IVerificationCodeView methods
 * forward to two hooks, getRequestCode and getAccountInfo, so subclasses override only those.
 */
package com.raltarex.motor.account.view;

import com.raltarex.motor.account.R;
import com.raltarex.motor.account.dialog.AgreementDialog;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.asset.InternationManage;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.lib.base.presenter.IBaseIovPresenter;
import com.raltarex.motor.lib.uikit.widget.tabsegment.CommonTabLayout;
import com.raltarex.motor.lib.uikit.widget.tabsegment.listener.OnTabSelectListener;
import com.raltarex.motor.lib.utils.ResourcesUtils;

import java.util.Arrays;

/**
 * The account screens (login, password login, register, forgot password): an e-mail/phone tab over
 * the account field, the agreement line, and what the code presenters ask of them.
 */
public abstract class BaseAccountView<P extends IBaseIovPresenter> extends ComBaseIovView<P> implements IVerificationCodeView {

    /**
     * Tab 0 is e-mail, tab 1 the phone with its country code, as AccountInputView numbers them.
     */
    public void initAccountTab(CommonTabLayout tabLayout, AccountInputView accountInputView) {
        // The list order must follow the field's account types, because tab positions are passed
        // to setAccountType unchanged.
        tabLayout.setTabData(Arrays.asList(ResourcesUtils.getString2(R.string.emailTabTxt),
                ResourcesUtils.getString2(R.string.phoneTabTxt)));
        // The tab starts on the field's current type, so a field that is already set to phone
        // opens on the phone tab.
        tabLayout.setCurrentTab(accountInputView.getAccountType());
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Picking a tab switches the field's type; for example, position 1 turns it into a
                // phone input with a country code.
                accountInputView.setAccountType(position);
            }

            // Tapping the selected tab again changes nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * The request for a code to the account in the field: an e-mail, or a phone with its country
     * code, in the current language.
     */
    public static SendVerifyCodeRequest buildSendRequest(AccountInputView accountInputView) {
        // Reads only the field, so a caller can build a request without an instance.
        SendVerifyCodeRequest request = new SendVerifyCodeRequest();
        request.setLang(InternationManage.getInstance().getCurrentLanguage());
        // Any type other than EMAIL is treated as a phone.
        if (accountInputView.getAccountType() == AccountInputView.AccountType.EMAIL) {
            request.setEmail(accountInputView.getAccountInfo());
        } else {
            // Only phone requests carry a country code; an e-mail request leaves it unset.
            request.setPhone(accountInputView.getAccountInfo());
            request.setInternationalCode(accountInputView.getCountryCode());
        }
        return request;
    }

    /**
     * Every account screen gets the same agreement text from AgreementDialog.
     */
    public CharSequence getAgreementText() {
        return AgreementDialog.buildAgreementText();
    }

    /**
     * The account as typed.
     */
    public abstract String getAccountInfo();

    /**
     * The type_key this screen's code flow goes on with; -1 for the default.
     */
    public int getRequestCode() {
        // -1 tells the code screen to use its default flow; subclasses return their own type_key
        // instead.
        return -1;
    }

    @Override
    public int getVerifyType() {
        // Subclasses change the flow by overriding getRequestCode, not this method.
        return getRequestCode();
    }

    @Override
    public String getAccountText() {
        // Returns the account exactly as typed, with no masking.
        return getAccountInfo();
    }

    /**
     * These screens show no resend countdown, so the update is ignored.
     */
    @Override
    public void onAccountTypeChanged(int countdown) {
    }
}
