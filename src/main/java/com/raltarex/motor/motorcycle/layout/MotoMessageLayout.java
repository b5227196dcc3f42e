/*
 * Renders a message block: a title with a "--" fallback, an optional icon, and, when the item has
 * a jump URL, a tap target that passes that URL to JumpUtils. A URL with button text shows the
 * text button and hides the arrow, and a URL without text shows only the arrow. The bound views
 * and getView() are used here without null checks, so bindView needs a bound, inflated view.
 */
package com.raltarex.motor.motorcycle.layout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.base.utils.JumpUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.block.MotoMessageBlock;

public class MotoMessageLayout extends ComBaseBlockLayout<MotoMessageBlock> {

    @BindView(R2.id.iv_motorcycle_message_icon)
    ImageView mIvIcon;

    @BindView(R2.id.tv_motorcycle_message_title)
    TextView mTvTitle;

    @BindView(R2.id.tv_motorcycle_message_jump_btn)
    TextView mTvMessageBtn;

    @BindView(R2.id.iv_motorcycle_message_jump_arrow)
    ImageView mIvArrow;

    @Override
    public int getLayoutId() {
        return R.layout.layout_moto_home_message_view;
    }

    @Override
    public void bindView(final MotoMessageBlock item, int position) {
        mTvTitle.setText(TextUtils.isEmpty(item.getMessageTitle()) ? "--" : item.getMessageTitle());
        // getIconResId returns a boxed value. A null value sets the icon to GONE, so it takes no
        // space in the row.
        if (item.getIconResId() != null) {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageResource(item.getIconResId());
        } else {
            mIvIcon.setVisibility(View.GONE);
        }
        // Without a jump URL, any earlier listener is cleared and both the button and the arrow
        // are hidden.
        if (!TextUtils.isEmpty(item.getJumpUrl())) {
            // The listener is set again on each bind, so a recycled view navigates to the current
            // item's URL.
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtils.navigate(item.getJumpUrl());
                }
            });
            // Example: a URL with button text "Open" shows the button reading "Open" and hides the
            // arrow. A URL with empty button text shows the arrow and hides the button.
            if (!TextUtils.isEmpty(item.getJumpBtnText())) {
                mIvArrow.setVisibility(View.GONE);
                mTvMessageBtn.setVisibility(View.VISIBLE);
                mTvMessageBtn.setText(item.getJumpBtnText());
            } else {
                mIvArrow.setVisibility(View.VISIBLE);
                mTvMessageBtn.setVisibility(View.GONE);
            }
        } else {
            getView().setOnClickListener(null);
            mTvMessageBtn.setVisibility(View.GONE);
            mIvArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; binding is done by the item overload.
     */
    @Override
    public void bindView(View view) {

    }
}
