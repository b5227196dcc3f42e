/*
 * Text view that, from each constructor, shows a fixed three-line map notice in the main text
 * colour at 10sp.
 */
package com.raltarex.motor.base.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.R;
import com.raltarex.motor.lib.utils.ResourcesUtils;

/**
 * 这个控件是来显示高德地图的备案信息的
 */
public class MapInfoTextView extends AppCompatTextView {
    public MapInfoTextView(Context context) {
        super(context);
        initView();
    }

    public MapInfoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MapInfoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setTextColor(ResourcesUtils.getColor2(R.color.text_main_color));
        // The size is in sp, so it follows the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setText("审图号：GS(2024)1158号\n测绘资质：甲测资字11112528\n地图服务由北京高德软件科技有限公司提供");
        // Visibility is read from the app config singleton once, at construction; a later change
        // to that flag does not update an existing view.
        setVisibility(AppConfigUtils.getInstance().isShowMapInfo() ? VISIBLE : GONE);
    }
}
