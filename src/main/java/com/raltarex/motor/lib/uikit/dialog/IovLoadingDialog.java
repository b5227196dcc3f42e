/*
 * A centered, wrap-sized loading dialog with a spinning icon and an optional message. Spinning
 * starts when the dialog window attaches and stops on detach and on dismiss, using one lazily
 * built RotateAnimation that is reused. Construction looks for a LifecycleOwner behind the
 * dialog's context and registers itself there, so the owner's ON_DESTROY dismisses the dialog and
 * unregisters it. setMessage and setCancelOnTouchOutside return this for chaining.
 */
package com.raltarex.motor.lib.uikit.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.raltarex.motor.lib.uikit.R;

public class IovLoadingDialog extends AppCompatDialog implements LifecycleObserver {

    public ImageView loadingIcon;
    public RotateAnimation rotateAnimation;
    public TextView messageView;
    public LinearLayout container;

    public IovLoadingDialog(Context context) {
        super(context, R.style.LoadingNoAmount);
        initView();
    }

    private void initView() {
        Context owner = getContext();
        // Unwraps nested ContextWrapper layers until a LifecycleOwner is found. For example, a
        // theme wrapper around an activity fails the owner test once, then its base context, the
        // activity, ends the loop. If no owner is found, nothing registers and the dialog is not
        // dismissed automatically.
        while (!(owner instanceof LifecycleOwner) && owner instanceof ContextWrapper) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        if (owner instanceof LifecycleOwner) {
            ((LifecycleOwner) owner).getLifecycle().addObserver(this);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        container = view.findViewById(R.id.ll_container);
        loadingIcon = view.findViewById(R.id.loadingView);
        messageView = view.findViewById(R.id.tv_loading_text);
        setContentView(view);
        // By default, touching outside the dialog cancels it; setCancelOnTouchOutside changes
        // this.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public final void startRotate() {
        RotateAnimation animation = getRotateAnimation();
        // The running animation is cleared before the shared instance is started again, so a
        // restart begins from 0 degrees.
        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(animation);
    }

    public final void stopRotate() {
        loadingIcon.clearAnimation();
    }

    public final RotateAnimation getRotateAnimation() {
        if (rotateAnimation == null) {
            // Turns a full 360 degrees around the icon's centre every 600 ms, at constant speed,
            // repeating indefinitely.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(600);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        return rotateAnimation;
    }

    @Override
    public void dismiss() {
        // The icon stops spinning before the dialog itself is dismissed.
        stopRotate();
        super.dismiss();
    }

    public IovLoadingDialog setMessage(final CharSequence message) {
        if (messageView != null) {
            // A null or empty message clears the text.
            messageView.setText(TextUtils.isEmpty(message) ? "" : message);
        }
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        // Spinning starts as soon as the dialog window attaches, so callers do not need to call
        // startRotate themselves.
        startRotate();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        stopRotate();
        super.onDetachedFromWindow();
    }

    /**
     * @param cancelOnTouchOutside true 可以点击窗体外部进行消除 ，相反为false,不能点击外部进行消除
     */
    public IovLoadingDialog setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        dismiss();
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
        }
    }
}
