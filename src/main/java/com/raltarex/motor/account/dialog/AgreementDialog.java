/*
 * Centered privacy-agreement dialog whose text links to the user agreement and to the privacy
 * policy. initView inflates the layout and binds it, then fills the text, and only then sizes the
 * window. Agree runs the optional listener and closes the dialog, while disagree only closes it.
 * buildAgreementText is static, so other screens can build the same linked line without a dialog.
 */
package com.raltarex.motor.account.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltarex.motor.account.R;
import com.raltarex.motor.base.utils.BrowserUtils;
import com.raltarex.motor.lib.uikit.link.NoBackgroundLinkTouchMovementMethod;
import com.raltarex.motor.lib.uikit.sp.ColorClickableSpan;
import com.raltarex.motor.lib.utils.ResourcesUtils;

/**
 *
 * 用户隐私协议，
 */

public class AgreementDialog extends AppCompatDialog {

    /**
     * Filled by ButterKnife.bind in initView; it is null before that call.
     */
    @BindView(4534)
    TextView mTvAgreementContent;
    /**
     * Optional callback; when it is null, agreeing just dismisses the dialog.
     */
    public Runnable agreeListener;


    public AgreementDialog(Context context) {
        super(context, R.style.ComDialog);
        initView();
    }

    public AgreementDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout params are not applied until
        // setContentView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agreement_check_view, null);
        // Binding must come before initAgreementText, which dereferences mTvAgreementContent.
        ButterKnife.bind(this, view);
        setContentView(view);
        initAgreementText();
        Window window = getWindow();
        // Without a window the text is still set, but the size, gravity and padding steps are
        // skipped.
        if (window == null) {
            return;
        }
        //设置窗口大小
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With the full-width layout, 24dp of padding on each side keeps the content off the
        // screen edges.
        window.getDecorView().setPadding(ResourcesUtils.getDimensionPx(R.dimen.dp_24), 0, ResourcesUtils.getDimensionPx(R.dimen.dp_24), 0);
        window.setAttributes(lp);
    }

    public final void initAgreementText() {
        // A link movement method is needed for the clickable spans to receive taps; without it the
        // links would not respond.
        mTvAgreementContent.setMovementMethod(NoBackgroundLinkTouchMovementMethod.getInstance());
        mTvAgreementContent.setText(buildAgreementText());
    }

    /**
     * The agreement line, shared with the account screens' agreement box.
     */
    public static CharSequence buildAgreementText() {
        // The result reads as readAndAgree + user agreement link + "and" + privacy link, in the
        // colors and wording of the string resources.
        SpannableStringBuilder sb = new SpannableStringBuilder(ResourcesUtils.getString2(R.string.readAndAgreeTxt));
        //用户协议
        SpannableString agreStr = new SpannableString(ResourcesUtils.getString2(R.string.userAgreementBtn));
        agreStr.setSpan(new ColorClickableSpan(ResourcesUtils.getColor2(R.color.clr_F08108), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement type 1 opens the user agreement, and type 2 below opens the privacy
                // policy.
                BrowserUtils.openAgreement(1);
            }
        }), 0, agreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(agreStr);
        //和
        sb.append(ResourcesUtils.getString2(R.string.andTxt));
        //隐私政策
        SpannableString privacyStr = new SpannableString(ResourcesUtils.getString2(R.string.privacyPolicyBtn));
        privacyStr.setSpan(new ColorClickableSpan(ResourcesUtils.getColor2(R.color.clr_F08108), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtils.openAgreement(2);
            }
        }), 0, privacyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(privacyStr);
        return sb;
    }

    public void setAgreeListener(Runnable agreeListener) {
        this.agreeListener = agreeListener;
    }

    @OnClick(4569)
    public void onClickAgree() {
        // The listener runs before dismiss, so it sees the dialog while it is still showing.
        if (agreeListener != null) {
            agreeListener.run();
        }
        dismiss();
    }

    @OnClick(4570)
    public void onClickDisagree() {
        dismiss();
    }
}
