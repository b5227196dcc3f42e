/*
 * Shows a full-width sheet anchored to the bottom that steps through a binding flow driven by
 * integer states passed to showState. The constructor inflates the layout and lets ButterKnife
 * fill the view fields and wire the close icon, so showState and loadImage work only after
 * construction. Each showState call hides the four image views, then sets texts, visibility and
 * the submit handler for states 0, 1, 3 or 4. It reports 0 and 1 to the listener at once, and
 * reports 5 when submit is tapped in state 3. In state 4, submit loops back to state 0.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.dialog.listener.BindControlsListener;
import com.raltarex.motor.motorcycle.util.MotoAnimationUtils;

public class BindControlsV2Dialog extends AppCompatDialog {

    /**
     * Optional callback. Every use checks it for null, so leaving it unset only drops the
     * notifications.
     */
    public BindControlsListener listener = null;
    /**
     * Holds the last value given to showState, even a value that no case matches.
     */
    public int state = 0;

    @BindView(R2.id.tv_bind_controls_title)
    TextView mTvControlsTitle;
    @BindView(R2.id.tv_bind_controls_content)
    TextView mTvControlsContent;

    @BindView(R2.id.group_bind_controls_img)
    Group mGroupImg;
    @BindView(R2.id.iv_bind_controls_img_nfc)
    ImageView mIVNfcImg;
    @BindView(R2.id.iv_bind_controls_img_link)
    ImageView mIvImgLink;

    @BindView(R2.id.tv_bind_controls_submit)
    TextView mTvBtnSubmit;
    @BindView(R2.id.iv_bind_controls_img_fail)
    ImageView mIvFailImg;
    @BindView(R2.id.iv_bind_controls_img_success)
    ImageView mIvSuccessImg;

    public BindControlsV2Dialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setupView();
    }

    public BindControlsV2Dialog(Context context, int themeResId) {
        super(context, themeResId);
        setupView();
    }

    /**
     * Binding must happen before any field is read. If there is no window, the content is still
     * set, but bottom gravity and full-width sizing are skipped.
     */
    private void setupView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bind_moto_controls_v2_view, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        final Window window = getWindow();
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
    }

    @OnClick(R2.id.iv_bind_controls_close)
    public void onClickClose() {
        dismiss();
    }

    /**
     * Submit handler in state 4. Going back to state 0 notifies the listener with 0 again and
     * restarts the link animation.
     */
    private void onRetryClick(View view) {
        showState(0);
    }

    public void setListener(BindControlsListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty URL leaves the image untouched. Otherwise Glide shows the default drawable
     * while loading and if the load fails, in the view that states 0, 1 and 3 reveal.
     */
    public void loadImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext()).load(imageUrl).error(R.drawable.img_motorcycle_home_default_image).placeholder(R.drawable.img_motorcycle_home_default_image).into(mIvSuccessImg);
        }
    }

    /**
     * Hiding the four image views first gives each state a blank start. A value other than 0, 1, 3
     * or 4 leaves them all hidden and keeps the earlier texts and button, yet the title and
     * content still get new animations below.
     */
    public void showState(int stateFlag) {
        mIvSuccessImg.setVisibility(View.INVISIBLE);
        mIvFailImg.setVisibility(View.INVISIBLE);
        mGroupImg.setVisibility(View.INVISIBLE);
        mIVNfcImg.setVisibility(View.INVISIBLE);
        state = stateFlag;
        switch (stateFlag) {
            case 0:
                mTvControlsTitle.setText(ResourcesUtils.getString2(R.string.vehiclesConnectingTxt));
                mTvControlsContent.setText(ResourcesUtils.getString2(R.string.connectingTipTxt));
                mTvBtnSubmit.setVisibility(View.INVISIBLE);
                // A ConstraintLayout Group sets the visibility of the views it references, and
                // only state 0 shows it.
                mGroupImg.setVisibility(View.VISIBLE);
                if (null != listener) {
                    listener.onStatusChanged(0);
                }

                // Drops any animation left from an earlier state before attaching the new slide.
                mIvSuccessImg.clearAnimation();
                mIvSuccessImg.setVisibility(View.VISIBLE);
                mIvSuccessImg.setAnimation(MotoAnimationUtils.createSlideFromXY(700, 1, 0.3f, 0));
                mIvImgLink.setImageResource(R.drawable.ic_icon_bind_moto_link_animation);
                // The cast holds only while the resource set above is an animation list. Any other
                // drawable type throws ClassCastException here.
                AnimationDrawable drawable = (AnimationDrawable) mIvImgLink.getDrawable();
                drawable.start();
                break;
            case 1:
                mTvControlsTitle.setText(ResourcesUtils.getString2(R.string.vehiclesConnectingV2Txt));
                mTvControlsContent.setText(ResourcesUtils.getString2(R.string.connectingTipV2Txt));
                mTvBtnSubmit.setVisibility(View.INVISIBLE);
                if (null != listener) {
                    listener.onStatusChanged(1);
                }
                mIVNfcImg.setVisibility(View.VISIBLE);
                mIvSuccessImg.setVisibility(View.VISIBLE);
                break;
            case 3:
                mIvSuccessImg.clearAnimation();
                mTvControlsTitle.setText(ResourcesUtils.getString2(R.string.bindSuccessTxt));
                mTvControlsContent.setText(ResourcesUtils.getString2(R.string.bindSuccessTipTxt));
                mTvBtnSubmit.setText(ResourcesUtils.getString2(R.string.completeBtn));
                mTvBtnSubmit.setVisibility(View.VISIBLE);
                mIvSuccessImg.setVisibility(View.VISIBLE);
                mIvSuccessImg.setAnimation(MotoAnimationUtils.createSlideFromX(700, 0, 0.6f));
                mTvBtnSubmit.setEnabled(true);
                // Replaces any handler set by an earlier state. A tap reports 5 but does not
                // dismiss the dialog.
                mTvBtnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener)
                            listener.onStatusChanged(5);
                    }
                });
                break;
            case 4:
                mIvSuccessImg.clearAnimation();
                mTvControlsTitle.setText(ResourcesUtils.getString2(R.string.bindFailureTxt));
                mTvControlsContent.setText(ResourcesUtils.getString2(R.string.bindFailureTipTxt));
                mTvBtnSubmit.setText(ResourcesUtils.getString2(R.string.reBindBtn));
                mTvBtnSubmit.setVisibility(View.VISIBLE);
                mIvFailImg.setVisibility(View.VISIBLE);
                mTvBtnSubmit.setEnabled(true);
                // Retry reuses the state-0 path, so the flow can cycle 0 → 4 → 0 any number of
                // times.
                mTvBtnSubmit.setOnClickListener(this::onRetryClick);
                break;
        }

        // Sits after the switch, so the texts slide in on every call.
        mTvControlsTitle.setAnimation(MotoAnimationUtils.createSlideFromX(700, 0.3f, 0));
        mTvControlsContent.setAnimation(MotoAnimationUtils.createSlideFromX(1000, 0.3f, 0));
    }
}
