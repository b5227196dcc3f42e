/*
 * Builds a centered tip dialog from a layout holding a title or an icon, a content text, two
 * buttons and a close icon. init inflates the layout, sizes the window and looks the views up into
 * public fields. The chainable setters then change text and visibility on those fields and return
 * the dialog. Both buttons dismiss the dialog and then notify the single listener, while the close
 * icon only dismisses.
 */
package com.raltarex.motor.lib.uikit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ConvertUtils;
import com.raltarex.motor.lib.uikit.R;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class ComTipDialog extends AppCompatDialog {
    public OnBtnClickListener listener;
    public QMUIRoundLinearLayout contentContainer;
    public TextView titleView;
    public TextView contentView;
    public QMUIRoundButton leftButton;
    public QMUIRoundButton rightButton;
    public FrameLayout container;
    public ImageView baseImage;
    public ImageView closeIcon;

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_common_view, null);
        setContentView(contentView);
        // The window is full width with wrapped height; the transparent background and the 40dp
        // side padding on the decor view leave a gap at each side, so only the inflated layout is
        // drawn.
        Window mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setGravity(Gravity.CENTER);
            mWindow.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindow.getDecorView().setPadding(
                    ConvertUtils.dp2px(40), 0,
                    ConvertUtils.dp2px(40), 0
            );
        }
        // These lookups need setContentView to have run first, since findViewById searches the
        // content just set.
        contentContainer = findViewById(R.id.ll_container);
        titleView = findViewById(R.id.tv_title_dialog_common);
        this.contentView = findViewById(R.id.tv_content_dialog_common);
        leftButton = findViewById(R.id.tv_left_dialog_common);
        rightButton = findViewById(R.id.tv_right_dialog_common);
        container = findViewById(R.id.fl_container);
        baseImage = findViewById(R.id.iv_base_dialog_img);

        closeIcon = findViewById(R.id.iv_dialog_close_icon);
        closeIcon.setOnClickListener(this::onCloseClick);

        leftButton.setOnClickListener(this::onLeftClick);
        rightButton.setOnClickListener(this::onRightClick);
    }

    /**
     * Dismisses without calling the listener, unlike the two buttons.
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    public ComTipDialog(@NonNull Context context) {
        // Without a theme argument the ComDialog style is used.
        super(context, R.style.ComDialog);
        init(context);
    }

    public ComTipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public ComTipDialog setRightText(CharSequence text) {
        if (rightButton != null) {
            rightButton.setText(text);
        }
        return this;
    }

    /**
     * Icon and title share the header: showing the icon hides the title and setTitleText does the
     * reverse, so the last call wins.
     */
    public ComTipDialog setIcon(int id) {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if (baseImage != null) {
            baseImage.setVisibility(View.VISIBLE);
            baseImage.setImageResource(id);
        }
        return this;
    }

    public ComTipDialog setTitleText(CharSequence text) {
        if (titleView != null) {
            // Null or empty text becomes an empty string, and the title is still made visible.
            titleView.setText(TextUtils.isEmpty(text) ? "" : text);
            titleView.setVisibility(View.VISIBLE);
            if (baseImage != null) {
                baseImage.setVisibility(View.GONE);
            }
        }

        return this;
    }

    public ComTipDialog hideLeftButton() {
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Hides both header views; a later setIcon or setTitleText shows one of them again.
     */
    public ComTipDialog hideTitleAndIcon() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if(baseImage != null){
            baseImage.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Dismisses before the callback, so the dialog is already closing when the listener runs; with
     * no listener the click only dismisses.
     */
    public final void onLeftClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onLeftClick();
        }
    }

    public final void onRightClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onRightClick();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(ResourcesUtils.getString2(titleId));
    }

    /**
     * Both arguments are string resource ids resolved through ResourcesUtils.getString2.
     */
    public ComTipDialog setButtonTexts(int left, int right) {
        setLeftText(ResourcesUtils.getString2(left));
        setRightText(ResourcesUtils.getString2(right));
        return this;
    }

    public ComTipDialog setContentText(CharSequence text) {
        if (contentView != null) {
            contentView.setText(text);
        }
        return this;
    }

    public ComTipDialog setContentText(@StringRes int id) {
        return setContentText(ResourcesUtils.getString2(id));
    }

    public ComTipDialog setLeftText(CharSequence text) {
        if (leftButton != null) {
            leftButton.setText(text);
        }
        return this;
    }

    public ComTipDialog setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onLeftClick has an empty default, so a listener needs only onRightClick and can be written
     * as a lambda.
     */
    public interface OnBtnClickListener {
        default void onLeftClick() {

        }

        void onRightClick();
    }
}
