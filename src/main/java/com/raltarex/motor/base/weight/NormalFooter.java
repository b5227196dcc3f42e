/*
 * Footer for the smart refresh layout that inflates a layout with a description text and two
 * icons, then toggles the icons by refresh state. The refresh layout drives it through the
 * RefreshFooter callbacks. Only setNoMoreData and onStateChanged do work, and they share the
 * noMoreData flag. The other callbacks are empty, so the footer draws no drag progress or finish
 * animation.
 */
package com.raltarex.motor.base.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarex.motor.base.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class NormalFooter extends LinearLayout implements RefreshFooter {
    public TextView descText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    /**
     * Set by the refresh layout through setNoMoreData; while it is true, onStateChanged keeps both
     * icons visible whatever the state.
     */
    public boolean noMoreData;

    public NormalFooter(Context context) {
        this(context, (AttributeSet)null);
    }

    public NormalFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views inside this LinearLayout, so
        // findViewById on the result finds them.
        View view = View.inflate(getContext(), R.layout.view_smartrefresh_run_car_head, this);
        descText = view.findViewById(R.id.tv_desc);
        leftIcon = view.findViewById(R.id.iv_left);
        rightIcon = view.findViewById(R.id.iv_right);
    }

   /**
    * Applies the passed visibility to both icons, so it is also called with VISIBLE to show them.
    */
   private void setIconGone(int visibility){
       leftIcon.setVisibility(visibility);
       rightIcon.setVisibility(visibility);
   }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate style moves the footer together with the content while dragging.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int footerHeight, int maxDragHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!noMoreData){
            // Icons hide during every loading-related state, LoadFinish leaves them as they were,
            // and any other state, such as None after loading, shows them.
            switch (newState) {
                case LoadReleased:
                case PullUpToLoad:
                case ReleaseToLoad:
                case Loading:
                    setIconGone(GONE);
                    break;
                case LoadFinish:
                    break;
                default:
                    setIconGone(VISIBLE);
                    break;
            }
        } else {
            setIconGone(VISIBLE);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }
}
