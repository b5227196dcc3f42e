/*
 * Runs the slider-puzzle captcha against the server through PublicRepository and fills in the
 * network hooks and styling step of the base puzzle dialog. loadCaptcha asks for a puzzle of type
 * "blockPuzzle" and passes its data to onCaptchaLoaded. verifyCaptcha posts the caller's map and
 * passes the result to onCaptchaChecked. Both calls run on the RxJava io scheduler and deliver on
 * the Android main thread, so their callbacks can touch views. A response counts as success only
 * when its code is 0 or 200.
 */
package com.raltarex.motor.base.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.raltarex.motor.base.R;
import com.raltarex.motor.base.repo.PublicRepository;
import com.raltarex.motor.captcha.model.CaptchaCheckIt;
import com.raltarex.motor.captcha.model.CaptchaGetIt;
import com.raltarex.motor.captcha.widget.BlockPuzzleBaseDialog;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码弹窗-滑块拼图验证
 */
public class BlockPuzzleDialog extends BlockPuzzleBaseDialog {
    public BlockPuzzleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void loadCaptcha() {
        // The request body carries only the captcha type.
        Map<String, Object> map = new HashMap<>();
        map.put("captchaType", "blockPuzzle");
        PublicRepository.getInstance().getCaptcha(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<CaptchaGetIt>>() {
                    @Override
                    public void onNext(BaseResponse<CaptchaGetIt> resp) {
                        super.onNext(resp);
                        // Either 0 or 200 is success; any other code, or a null response, takes
                        // the failure path.
                        if (resp != null && (resp.getCode() == 0 || resp.getCode() == 200)) {
                            onCaptchaLoaded(resp.getData());
                        } else {
                            // The server message is toasted only when present, while
                            // onCaptchaLoadFailed runs on every non-success response, message or
                            // not.
                            if (resp != null && !TextUtils.isEmpty(resp.getMsg())) {
                                ToastUtils.showShort(resp.getMsg());
                            }
                            onCaptchaLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error also ends in onCaptchaLoadFailed, the same outcome as a
                        // rejected response.
                        super.onError(e);
                        onCaptchaLoadFailed();
                    }
                });
    }

    @Override
    public void verifyCaptcha(Map<String, Object> mapData) {
        // mapData is sent as given; this method adds no keys of its own.
        PublicRepository.getInstance().checkCaptcha(mapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<CaptchaCheckIt>>() {
                    @Override
                    public void onNext(BaseResponse<CaptchaCheckIt> resp) {
                        super.onNext(resp);
                        if (resp != null && (resp.getCode() == 0 || resp.getCode() == 200)) {
                            onCaptchaChecked(resp.getData());
                        } else if (resp != null && !TextUtils.isEmpty(resp.getMsg())) {
                            ToastUtils.showShort(ResourcesUtils.getString2(R.string.operateFailTxt));
                            BlockPuzzleDialog.this.loadCaptcha();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stream errors during verification go to onCaptchaCheckFailed instead of
                        // reloading the puzzle.
                        onCaptchaCheckFailed();
                    }
                });
    }

    @Override
    public void initView() {
        // super.initView runs first; the restyling below then overrides what it set on the same
        // views.
        super.initView();
        LinearLayout vRootView = findViewById(R.id.view_dialog_root_view);
        vRootView.setBackgroundResource(R.drawable.shape_system_bg_dialog_radius12);
        TextView tvTip = findViewById(R.id.tv_dialog_title);
        tvTip.setTextColor(ResourcesUtils.getColor2(R.color.text_sub_color_weak));
        TextView tvLoadTip = findViewById(R.id.tv_dialog_tip);
        tvLoadTip.setTextColor(ResourcesUtils.getColor2(R.color.text_main_color));
        // The tint recolours the icon drawable to the main text colour.
        iconView.setImageTintList(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.text_main_color)));
        closeView.setImageResource(R.drawable.ic_com_icon_close);
        closeView.setBackgroundResource(R.drawable.shape_round_white);
        // The tint recolours the round white background shape to bg_btn_back_color.
        closeView.setBackgroundTintList(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.bg_btn_back_color)));
    }
}
