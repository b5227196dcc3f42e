/*
 * Shows a bottom-anchored dialog for binding a vehicle's controls, driven entirely by updateState.
 * State 0 shows a connecting animation, state 1 a prompt with a five-second countdown on the
 * submit button, state 3 success and state 4 failure with a retry back to state 0. The listener
 * hears 0 on entering state 0, 2 when the finished countdown button is pressed and 5 when the
 * success button is pressed. countdownDisposable is shared by startCountdown and updateState, so
 * only one countdown runs and any state change stops it.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.dialog.listener.BindControlsListener;
import com.raltarex.motor.motorcycle.util.MotoAnimationUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BindControlsDialog extends AppCompatDialog {
    /**
     * May be null; every use checks it before calling.
     */
    public BindControlsListener listener;
    /**
     * Last value passed to updateState; any int is stored, including values the switch does not
     * handle.
     */
    public int state = 0;
    @BindView(R2.id.tv_bind_controls_title)
    TextView mTvControlsTitle;
    @BindView(R2.id.tv_bind_controls_content)
    TextView mTvControlsContent;
    @BindView(R2.id.group_bind_controls_img)
    Group mGroupImg;
    @BindView(R2.id.iv_bind_controls_img_link)
    ImageView mIvImgLink;
    @BindView(R2.id.tv_bind_controls_submit)
    TextView mTvBtnSubmit;
    @BindView(R2.id.iv_bind_controls_img_fail)
    ImageView mIvFailImg;
    @BindView(R2.id.iv_bind_controls_img_success)
    ImageView mIvSuccessImg;
    @BindView(R2.id.iv_bind_controls_tip_image)
    ImageView mIvTipImg;

    public BindControlsDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView();
    }

    public BindControlsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * Seconds shown when a countdown starts.
     */
    private final static int TOTAL_TIME = 5;

    /**
     * Value that computeRemaining subtracts the tick count from, read again on every tick.
     */
    public int countdown;
    /**
     * Handle of the running countdown; disposed on every state change, when the count drops below
     * zero, and when a newer countdown subscribes.
     */
    public Disposable countdownDisposable;

    private void startCountdown() {
        mTvBtnSubmit.setVisibility(View.VISIBLE);
        countdown = TOTAL_TIME;
        // Initialize button text
        updateSubmitButton(countdown);

        // The interval fires at once and then every second; ticks 0, 1, 2 … map to 5, 4, 3, 2, 1,
        // 0, -1, delivered on the main thread. Values 5 to 1 show a disabled "5s" to "1s" button,
        // 0 enables the completion button, and -1 stops the timer.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(aLong -> computeRemaining(aLong))
                .map(integer -> identity(integer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        if (integer < 0) {
                            //倒计时停止
                            RxUtils.dispose(countdownDisposable);
                        }
                        // Runs even on the -1 tick, so the button stays in its finished state
                        // after the timer stops.
                        updateSubmitButton(integer);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Disposes any earlier countdown before storing this one, so calling
                        // startCountdown twice never leaves two timers updating the button.
                        RxUtils.dispose(countdownDisposable);
                        countdownDisposable = d;
                    }
                });
    }

    /**
     * Fields are bound against the inflated view before it becomes the content view; with no
     * window, the full-width bottom layout is skipped.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.dialog_bind_moto_controls_view, null);
        ButterKnife.bind(BindControlsDialog.this, contentView);
        setContentView(contentView);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
    }

    @OnClick({R2.id.iv_bind_controls_close})
    public void onClickClose() {
        dismiss();
    }

    /**
     * Each call first hides all four images, stops the success image animation and cancels any
     * countdown, so every state starts blank and shows only what it needs. Values other than 0, 1,
     * 3 and 4 leave the images hidden and the texts and submit button as they were.
     */
    public void updateState(int state) {
        mIvSuccessImg.setVisibility(View.INVISIBLE);
        mIvFailImg.setVisibility(View.INVISIBLE);
        mGroupImg.setVisibility(View.INVISIBLE);
        mIvTipImg.setVisibility(View.INVISIBLE);

        mIvSuccessImg.clearAnimation();
        RxUtils.dispose(countdownDisposable);
        this.state = state;
        switch (state) {
            case 0: // connecting
                mTvControlsTitle.setText(ResourcesUtils.getString2(R.string.vehiclesConnectingTxt));
                mTvControlsContent.setText(ResourcesUtils.getString2(R.string.connectingTipTxt));
                mTvBtnSubmit.setVisibility(View.INVISIBLE);
                mGroupImg.setVisibility(View.VISIBLE);
                // Entering state 0, including through retry, notifies the listener with 0.
                if (listener != null) {
                    listener.onStatusChanged(0);
                }
                mIvSuccessImg.setVisibility(View.VISIBLE);
                mIvSuccessImg.setAnimation(MotoAnimationUtils.createSlideFromXY(700, 1.0f, 0.3f, 0.0f));


                mIvImgLink.setImageResource(R.drawable.ic_icon_bind_moto_link_animation);
                // The cast requires the link resource to be an animation drawable; otherwise it
                // throws ClassCastException.
                AnimationDrawable animationDrawable = (AnimationDrawable) mIvImgLink.getDrawable();
                animationDrawable.start();
                break;
            case 1: // linked, waiting for the user's operation
                mTvControlsTitle.setText(ResourcesUtils.getString2(R.string.operationPromptTxt));
                mTvControlsContent.setText(ResourcesUtils.getString2(R.string.promptTxt));
                mIvTipImg.setVisibility(View.VISIBLE);
                // The submit button becomes usable only when the count reaches 0, and pressing it
                // then reports 2.
                startCountdown();
                break;
            case 3: // bind succeeded
                mTvControlsTitle.setText(ResourcesUtils.getString2(R.string.bindSuccessTxt));
                mTvControlsContent.setText(ResourcesUtils.getString2(R.string.bindSuccessTipTxt));
                mTvBtnSubmit.setText(ResourcesUtils.getString2(R.string.completeBtn));
                mTvBtnSubmit.setVisibility(View.VISIBLE);
                mIvSuccessImg.setVisibility(View.VISIBLE);
                mIvSuccessImg.setAnimation(MotoAnimationUtils.createSlideFromX(700, 0.0f, 0.6f));
                mTvBtnSubmit.setEnabled(true);
                // Replaces any earlier click action on the shared submit button; pressing it now
                // reports 5.
                mTvBtnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onStatusChanged(5);
                        }
                    }
                });
                break;
            case 4: // bind failed
                mTvControlsTitle.setText(ResourcesUtils.getString2(R.string.bindFailureTxt));
                mTvControlsContent.setText(ResourcesUtils.getString2(R.string.bindFailureTipTxt));
                mTvBtnSubmit.setText(ResourcesUtils.getString2(R.string.reBindBtn));
                mTvBtnSubmit.setVisibility(View.VISIBLE);
                mIvFailImg.setVisibility(View.VISIBLE);
                mTvBtnSubmit.setEnabled(true);
                // Retry re-enters state 0, which restarts the connecting animation and notifies
                // the listener again.
                mTvBtnSubmit.setOnClickListener(this::onRetryClick);
                break;
        }

        // Title and content get fresh animations after every call, whichever branch ran.
        mTvControlsTitle.setAnimation(MotoAnimationUtils.createSlideFromX(700, 0.3f, 0.0f));
        mTvControlsContent.setAnimation(MotoAnimationUtils.createSlideFromX(1000, 0.3f, 0.0f));
    }

    /**
     * Returns its argument unchanged; used as the second map step of the countdown.
     */
    public static Integer identity(Integer n) {
        return n;
    }

    public final void onRetryClick(View view) {
        updateState(0);
    }

    /**
     * Turns the interval tick into seconds left, e.g. tick 2 with countdown 5 gives 3; tick 6
     * gives -1.
     */
    public final Integer computeRemaining(Long n) {
        return countdown - n.intValue();
    }

    public void setListener(BindControlsListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty URLs are ignored; otherwise the image loads into the success image view, with
     * the default image shown while loading and on error.
     */
    public void loadImage(String image) {
        if (!TextUtils.isEmpty(image)) {
            Glide.with(getContext())
                    .load(image)
                    .error(R.drawable.img_motorcycle_home_default_image)
                    .placeholder(R.drawable.img_motorcycle_home_default_image)
                    .into(mIvSuccessImg);
        }
    }

    /**
     * Returns early if the button field is null, as it is after unbind. Positive values disable
     * the button and show the seconds; zero or below enables it with the completion text and a
     * click action that reports 2.
     */
    public final void updateSubmitButton(Integer integer) {
        if (mTvBtnSubmit == null) {
            return;
        }

        if (integer > 0) {
            // Format as 5s, 4s, 3s...
            mTvBtnSubmit.setEnabled(false);
            mTvBtnSubmit.setText(String.format("%ds", integer));
            mTvBtnSubmit.setTextColor(ResourcesUtils.getColor2(R.color.text_sub_color_strong));
        } else {
            // Reset text when countdown finished
            mTvBtnSubmit.setText(ResourcesUtils.getString2(R.string.completeOperateBtn));
            mTvBtnSubmit.setTextColor(ResourcesUtils.getColor2(R.color.text_main_color));
            mTvBtnSubmit.setEnabled(true);
            mTvBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStatusChanged(2);
                    }
                }

            });
        }
    }
}
