/*
 * Password field built from an inflated layout holding an edit text and a show/hide checkbox, with
 * XML attributes for colour, size, hint, length and allowed characters. Each constructor runs
 * initViews before applyAttributes, because the latter writes to the editText that initViews looks
 * up. Input limits follow one of three paths: a length filter alone, a regex-stripping watcher
 * when a format is given, or a length filter plus a character filter when only digits are given.
 * getText hands back the trimmed text.
 */
package com.raltarex.motor.base.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.callback.TextChangedListener;

import java.util.regex.Pattern;

public class PasswordInputView extends ConstraintLayout {
    public EditText editText;

    public PasswordInputView(@NonNull Context context) {
        super(context);
        initViews();
        applyAttributes(null);
    }

    public PasswordInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applyAttributes(attrs);
    }

    public PasswordInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyAttributes(attrs);
    }

    public PasswordInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        applyAttributes(attrs);
    }

    /**
     * Without attrs, as from the one-argument constructor, no styling, length limit or filter is
     * applied.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PasswordInputView);
            int textColor = ta.getColor(R.styleable.PasswordInputView_password_text_color, 0);
            int hintColor = ta.getColor(R.styleable.PasswordInputView_password_hint_color, 0);
            float textSize = ta.getDimensionPixelSize(R.styleable.PasswordInputView_password_text_size, 0);
            // Defaults to 20 characters when the attribute is absent; it is ignored on the format
            // path.
            int maxLength = ta.getInt(R.styleable.PasswordInputView_password_text_max_length, 20);
            String digits = ta.getString(R.styleable.PasswordInputView_password_text_digits);
            String format = ta.getString(R.styleable.PasswordInputView_password_text_format);
            String hint = ta.getString(R.styleable.PasswordInputView_password_text_hint);
            // Zero means the attribute was absent, and the inflated layout's own colour or size is
            // kept.
            if (textColor != 0) {
                editText.setTextColor(textColor);
            }
            if (hintColor != 0) {
                editText.setHintTextColor(hintColor);
            }
            if (textSize != 0) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (!TextUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }
            // setFilters replaces any filters the edit text had, leaving only this length limit.
            if (TextUtils.isEmpty(digits) && TextUtils.isEmpty(format)) {
                InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
                editText.setFilters(filters);
            } else after:
            {
                // Format takes priority: once the watcher is added, break after skips the digits
                // block, so neither the length limit nor the character filter is installed.
                if (!TextUtils.isEmpty(format)) {
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Reads the whole current text, deletes every match of the format
                            // regex and trims; with format [^0-9], the text a1b2 becomes 12.
                            String string = editText.getText().toString();
                            String trimmed = Pattern.compile(format).matcher(string).replaceAll("").trim();
                            if (!TextUtils.equals(string, trimmed)) {
                                // setText fires this watcher again, but each pass can only shorten
                                // the text, so the calls stop once a pass changes nothing; the
                                // cursor then goes to the end.
                                editText.setText(trimmed);
                                editText.setSelection(trimmed.length());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    break after;
                }
                if (!TextUtils.isEmpty(digits)) {
                    // The length limit comes first in the array; with digits 0123456789, pasting
                    // 12a3 is dropped whole rather than kept as 123.
                    InputFilter[] filters = {new InputFilter.LengthFilter(maxLength), new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // Rejects the whole inserted chunk if any character is not in digits.
                            // Returning null keeps the input unchanged.
                            for (int i = start; i < end; i++) {
                                if (digits.indexOf(source.charAt(i)) < 0) {
                                    return "";
                                }
                            }
                            return null;
                        }
                    }};
                    editText.setFilters(filters);
                }
            }
            ta.recycle();
        }
    }

    public String getText() {
        // Leading and trailing spaces are dropped, so a value of only spaces comes back empty.
        return editText.getText().toString().trim();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_password_input_view, this);
        editText = findViewById(R.id.et_account_info_password);
        CheckBox cb_password = findViewById(R.id.cb_account_info_password);
        cb_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the characters in plain text and unchecked masks them; the cursor
                // is then placed at the trimmed length, which is the end unless the text has
                // trailing spaces.
                editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                editText.setSelection(editText.getText().toString().trim().length());
            }
        });
        editText.addTextChangedListener(new TextChangedListener(editText));
    }
}
