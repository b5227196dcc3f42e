/*
 * Empty-state block that looks up its image and message views once per inflated view, then fills
 * them from each EmptyBlankBlock it is bound to.
 */
package com.raltarex.motor.base.block.layout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.base.block.bean.EmptyBlankBlock;

public class EmptyBlockLayout extends ComBaseBlockLayout<EmptyBlankBlock> {
    ImageView mIvEmptyImage;
    TextView mTvEmptyMsg;

    @Override
    public int getLayoutId() {
        return R.layout.layout_empty_view;
    }

    @Override
    public void bindView(View view) {
        mIvEmptyImage = view.findViewById(R.id.iv_empty_view);
        mTvEmptyMsg = view.findViewById(R.id.tv_empty_view_msg);
    }

    @Override
    public void bindView(EmptyBlankBlock data, int position) {

        // A null icon falls back to the module's default no-data image.
        if (data.getEmptyIcon() != null) {
            mIvEmptyImage.setImageResource(data.getEmptyIcon());
        } else {
            mIvEmptyImage.setImageResource(R.mipmap.img_default_page_none_data);
        }
        // A null or empty message becomes an empty string, so a reused view does not keep the
        // previous item's text.
        mTvEmptyMsg.setText(TextUtils.isEmpty(data.getEmptyMsg()) ? "" : data.getEmptyMsg());
    }

}
