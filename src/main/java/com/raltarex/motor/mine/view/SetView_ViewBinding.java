/*
 * Connects SetView to its inflated layout. It fills five value labels and routes clicks on twelve
 * rows to their matching onClick methods. The constructor runs once on the UI thread, does every
 * lookup with findRequiredView, and wraps each handler in a debouncing listener. unbind clears the
 * target's label fields, detaches all twelve listeners and drops the references, so the target's
 * labels and rows are unusable afterward.
 */
package com.raltarex.motor.mine.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.mine.R;

public class SetView_ViewBinding implements Unbinder {
    /**
     * The target becomes null in unbind; that null is how a repeated unbind is detected.
     */
    public SetView target;

    /**
     * Each clickable row is kept only so unbind can detach its listener; these twelve fields
     * correspond one-to-one to the listeners set in the constructor.
     */
    public View viewChangePassword;
    public View viewChangeLanguage;
    public View viewSwitchUnit;
    public View viewSwitchTirePressureTempUnit;
    public View viewMessage;
    public View viewPermissionsManage;
    public View viewUserAgreement;
    public View viewPrivacyPolicy;
    public View viewClearCache;
    public View viewAboutAppInfo;
    public View viewLogout;
    public View viewApplyLogout;

    @UiThread
    public SetView_ViewBinding(final SetView target, View source) {
        this.target = target;

        // Any missing id or wrong view type makes the constructor throw, naming the field in the
        // error, so the layout must contain all five labels.
        target.mTvUnitValue = Utils.findRequiredViewAsType(source, R.id.tv_set_switch_unit_value, "field 'mTvUnitValue'", TextView.class);
        target.mTvTirePressureTempUnitValue = Utils.findRequiredViewAsType(source, R.id.tv_set_switch_tire_pressure_temp_unit_value, "field 'mTvTirePressureTempUnitValue'", TextView.class);
        target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_set_cache_value, "field 'mTvCacheSize'", TextView.class);
        target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_set_app_version_value, "field 'mTvAppVersion'", TextView.class);
        // The debug-only label is bound like the others, so onComplete can set its visibility
        // without a null check.
        target.mTvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tv_set_view_record_number, "field 'mTvRecordNumber'", TextView.class);
        // A missing row id throws too, with the message naming the handler the row was meant to
        // call.
        viewChangePassword = Utils.findRequiredView(source, R.id.tv_set_view_change_password, "method 'onClickChangePassword'");
        // The debouncing wrapper filters rapid repeat taps, so one quick double tap cannot start
        // the security check twice.
        viewChangePassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Handler choices here decide which flows report back: only password, unit and
                // tire-pressure rows start activities for a result in SetView.
                target.onClickChangePassword();
            }
        });
        viewChangeLanguage = Utils.findRequiredView(source, R.id.tv_set_view_change_language, "method 'onClickChangeLanguage'");
        viewChangeLanguage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeLanguage();
            }
        });
        // This row leads to onClickChangeUnit, whose request code 3 is what triggers the
        // distance-unit relabel on return.
        viewSwitchUnit = Utils.findRequiredView(source, R.id.tv_set_switch_unit, "method 'onClickChangeUnit'");
        viewSwitchUnit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeUnit();
            }
        });
        // This row leads to onClickChangeTirePressureTempUnit, whose request code 4 triggers the
        // tire-pressure and temperature relabel.
        viewSwitchTirePressureTempUnit = Utils.findRequiredView(source, R.id.tv_set_switch_tire_pressure_temp_unit, "method 'onClickChangeTirePressureTempUnit'");
        viewSwitchTirePressureTempUnit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeTirePressureTempUnit();
            }
        });
        viewMessage = Utils.findRequiredView(source, R.id.tv_set_view_message, "method 'onClickMessage'");
        viewMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMessage();
            }
        });
        // This row opens the same permissions route that onComplete may open by itself when the
        // "sc_from" extra matches.
        viewPermissionsManage = Utils.findRequiredView(source, R.id.tv_set_view_permissions_manage, "method 'onClickPermissionsManage'");
        viewPermissionsManage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPermissionsManage();
            }
        });
        // The user agreement and privacy policy rows both call BrowserUtils.openAgreement,
        // differing only in the number passed.
        viewUserAgreement = Utils.findRequiredView(source, R.id.tv_set_view_user_agreement, "method 'onClickUserAgreement'");
        viewUserAgreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserAgreement();
            }
        });
        viewPrivacyPolicy = Utils.findRequiredView(source, R.id.tv_set_view_privacy_policy, "method 'onClickPrivacyPolicy'");
        viewPrivacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPrivacyPolicy();
            }
        });
        // Clearing the cache only takes effect after the dialog opened by onClickClearCache is
        // confirmed.
        viewClearCache = Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'onClickClearCache'");
        viewClearCache.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClearCache();
            }
        });
        viewAboutAppInfo = Utils.findRequiredView(source, R.id.tv_about_app_info, "method 'onClickAboutAppInfo'");
        viewAboutAppInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAboutAppInfo();
            }
        });
        // This row starts the confirmed logout with a return to login, while the row bound next
        // goes to the sign-out route directly.
        viewLogout = Utils.findRequiredView(source, R.id.tv_set_view_logout, "method 'onClickLogout'");
        viewLogout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogout();
            }
        });
        viewApplyLogout = Utils.findRequiredView(source, R.id.tv_set_view_apply_logout, "method 'onClickApplyLogout'");
        viewApplyLogout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickApplyLogout();
            }
        });
    }

    @Override
    public void unbind() {
        SetView target = this.target;
        // A second unbind throws instead of dereferencing the already-nulled row views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // From here on, calls that use SetView's labels, such as onComplete or onActivityResult
        // for codes 3 and 4, would fail with a null reference.
        target.mTvUnitValue = null;
        target.mTvTirePressureTempUnitValue = null;
        target.mTvCacheSize = null;
        target.mTvAppVersion = null;
        target.mTvRecordNumber = null;

        // Each listener is detached before its reference is dropped, so the row views stop
        // pointing back into SetView through this binder.
        viewChangePassword.setOnClickListener(null);
        viewChangePassword = null;
        viewChangeLanguage.setOnClickListener(null);
        viewChangeLanguage = null;
        viewSwitchUnit.setOnClickListener(null);
        viewSwitchUnit = null;
        viewSwitchTirePressureTempUnit.setOnClickListener(null);
        viewSwitchTirePressureTempUnit = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewPermissionsManage.setOnClickListener(null);
        viewPermissionsManage = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewAboutAppInfo.setOnClickListener(null);
        viewAboutAppInfo = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewApplyLogout.setOnClickListener(null);
        viewApplyLogout = null;
    }
}
