/*
 * Compound input that takes an account either as an email address or as a phone number with a
 * selectable country dial prefix. Each constructor first reads the optional XML attributes into
 * fields and then inflates the layout, because initViews applies those fields to the child views.
 * The accountType field decides which input setAccountType shows, which one isInputFilled checks
 * and what getAccountInfo returns. The country picker writes the chosen code and dial number into
 * shared fields, and getAccountInfo prepends that number to the phone text.
 */
package com.raltarex.motor.base.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.callback.OnCountryCodeSelectListener;
import com.raltarex.motor.base.callback.TextChangedListener;
import com.raltarex.motor.base.fragment.CountryCodeListFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccountInputView extends ConstraintLayout {

    /**
     * Defaults to 0, which is AccountType.EMAIL, when the attribute is absent or no AttributeSet
     * is given.
     */
    public int accountType;
    /**
     * A value of 0 means unset, so initViews keeps the layout's own colors; a fully transparent
     * color also equals 0 and is skipped the same way.
     */
    public int textColor;
    public int hintColor;
    public float textSize;

    public EditText phoneInput, emailInput;
    public TextView countryCodeView;
    public Group phoneGroup;

    /**
     * Starting selection, replaced by the picker callback; countryNum is also the text shown in
     * the code view and the prefix used by getAccountInfo.
     */
    public String countryCode = "CHN";
    public String countryNum = "+86";


    public AccountInputView(@NonNull Context context) {
        super(context);
        loadAttributes(null);
        initViews();
    }

    public AccountInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        initViews();
    }

    public AccountInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
        initViews();
    }

    public AccountInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(attrs);
        initViews();
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Runs only for XML inflation; with the programmatic constructor every styling field
            // stays 0 and initViews applies none of them.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AccountInputView);
            accountType = a.getInt(R.styleable.AccountInputView_account_type, 0);
            textColor = a.getColor(R.styleable.AccountInputView_account_text_color, 0);
            hintColor = a.getColor(R.styleable.AccountInputView_account_hint_color, 0);
            // Stored in pixels, which is why initViews sets it with COMPLEX_UNIT_PX rather than as
            // sp.
            textSize = a.getDimensionPixelSize(R.styleable.AccountInputView_account_text_size, 0);
            a.recycle();
        }
    }

    private void initViews() {
        // Attaches the layout to this view; the lookups that follow depend on these ids existing
        // in that layout.
        inflate(getContext(), R.layout.layout_account_input_view, this);
        phoneGroup = findViewById(R.id.group_account_phone);
        countryCodeView = findViewById(R.id.tv_country_code);
        phoneInput = findViewById(R.id.et_account_info_phone);
        emailInput = findViewById(R.id.et_account_info_email);

        countryCodeView.setOnClickListener(this::showCountryPicker);

        // Runs after the lookups because it touches phoneGroup, emailInput and countryCodeView.
        setAccountType(accountType);

        if (textColor != 0) {
            phoneInput.setTextColor(textColor);
            emailInput.setTextColor(textColor);
            countryCodeView.setTextColor(textColor);
        }

        if (hintColor != 0) {
            phoneInput.setHintTextColor(hintColor);
            emailInput.setHintTextColor(hintColor);
        }

        if (textSize != 0) {
            phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            countryCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Each input gets its own listener instance bound to that EditText.
        phoneInput.addTextChangedListener(new TextChangedListener(phoneInput));
        emailInput.addTextChangedListener(new TextChangedListener(emailInput));
    }

    public boolean isInputFilled() {
        String phone = phoneInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        // Only the input for the current type is checked, and trimming means whitespace-only text
        // counts as empty.
        String flag = accountType == AccountType.EMAIL ? email : phone;
        return !TextUtils.isEmpty(flag);
    }

    /**
     * Does nothing unless the view's context is an AppCompatActivity, so a view inflated with a
     * wrapped context never opens the picker.
     */
    public final void showCountryPicker(View v) {
        CountryCodeListFragment fragment = new CountryCodeListFragment();
        fragment.setListener(new OnCountryCodeSelectListener() {
            @Override
            public void onCountryCodeSelected(String code, String num) {
                // The fragment is dismissed before the fields are updated, and the code view text
                // and both stored values change together so display and getAccountInfo stay in
                // step.
                fragment.dismiss();
                countryCodeView.setText(num);
                countryCode = code;
                countryNum = num;
            }
        });
        FragmentManager fragmentManager = null;
        if (getContext() instanceof AppCompatActivity) {
            fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        }
        if(fragmentManager != null){
            // Shown with an empty tag.
            fragment.show(fragmentManager, "");
        }
    }

    /**
     * Source-only constant set, checked by lint at compile time; at runtime accountType is a plain
     * int.
     */
    @IntDef({
            AccountType.EMAIL,
            AccountType.PHONE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountType {
        int EMAIL = 0;
        int PHONE = 1;
    }

    public String getAccountInfo() {
        if (AccountType.EMAIL == accountType) {
            return emailInput.getText().toString().trim();
        } else {
            // Phone accounts carry the dial prefix, so with countryNum "+86" and input " 123456 "
            // the result is "+86123456".
            return countryNum + phoneInput.getText().toString().trim();
        }
    }

    public int getAccountType() {
        return accountType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryNum() {
        return countryNum;
    }

    /**
     * Any value other than EMAIL is treated as phone.
     */
    public void setAccountType(int type) {
        this.accountType = type;
        if (type == AccountType.EMAIL) {
            phoneGroup.setVisibility(GONE);
            emailInput.setVisibility(VISIBLE);
        } else {
            emailInput.setVisibility(GONE);
            phoneGroup.setVisibility(VISIBLE);
            // Restores the prefix text each time the phone form is shown, falling back to "+86"
            // when countryNum is empty.
            countryCodeView.setText(TextUtils.isEmpty(countryNum) ? "+86" : countryNum);
        }
    }
}
