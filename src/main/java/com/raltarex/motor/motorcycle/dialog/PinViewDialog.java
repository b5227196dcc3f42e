/*
 * Bottom-sheet dialog holding a PIN text field and four indicator images that fill in as
 * characters are typed. initView binds the views and attaches a watcher that passes the trimmed
 * text length to setRating on every change. It also sizes the window to full width at the bottom.
 * show focuses the field and raises the keyboard.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;

import java.util.List;

public class PinViewDialog extends AppCompatDialog {

    @BindView(R2.id.et_pin_check_dialog_content)
    EditText mEditPIn;
    /**
     * Four indicators in layout order. Index i is lit when more than i characters have been
     * entered.
     */
    @BindViews({R2.id.iv_pin_check_dialog_rating_1
            , R2.id.iv_pin_check_dialog_rating_2
            , R2.id.iv_pin_check_dialog_rating_3
            , R2.id.iv_pin_check_dialog_rating_4})
    List<ImageView> mRatingList;

    public PinViewDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);

        initView();
    }

    public PinViewDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pin_check_view, null);
        ButterKnife.bind(PinViewDialog.this, view);

        mEditPIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Reads and trims the field itself rather than the sequence argument, so leading
                // or trailing spaces do not count toward the rating.
                updateRating(PinViewDialog.this, mEditPIn.getText().toString().trim().length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        setContentView(view);

        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
    }

    public static void updateRating(PinViewDialog dialog, int rating) {
        dialog.setRating(rating);
    }

    /**
     * Lights the first rating images and clears the rest. For rating 2, images 0 and 1 get the
     * filled shape and images 2 and 3 the empty one. Zero or a negative value clears all four, and
     * anything above four lights all four.
     */
    public final void setRating(int rating) {

        for (int i = 0; i < mRatingList.size(); i++) {
            boolean selected = i < rating;
            mRatingList.get(i)
                    .setImageResource(selected
                            ? R.drawable.shape_pin_code_input_view
                            : R.drawable.shape_pin_code_input_bg);
        }
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show so the window exists and the keyboard opens onto the
        // PIN field.
        mEditPIn.requestFocus();
        KeyboardUtils.showSoftInput();
    }
}
