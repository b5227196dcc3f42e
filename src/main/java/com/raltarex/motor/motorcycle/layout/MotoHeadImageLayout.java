/*
 * Block-list row that shows the vehicle picture. The generated binding fills mHeadImage, then
 * bindView loads the item's image URL into it.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.motorcycle.block.MotoHeadImageBlockItem;

import res.Drawables;
import res.Ids;
import res.Layouts;

/**
 * 首页、车辆图片布局
 */
public class MotoHeadImageLayout extends ComBaseBlockLayout<MotoHeadImageBlockItem> {
    /**
     * Filled by MotoHeadImageLayout_ViewBinding.
     */
    @BindView(Ids.iv_motorcycle_home_head_image)
    public ImageView mHeadImage;

    @Override
    public int getLayoutId() {
        return Layouts.layout_moto_home_head_image_view;
    }

    /**
     * Glide loads the image asynchronously into mHeadImage. If the load fails, for example on a
     * bad or unreachable URL, the default motorcycle drawable is shown instead.
     */
    @Override
    public void bindView(MotoHeadImageBlockItem item, int position) {
        ((RequestBuilder) Glide.with(getView().getContext())
                .load(item.getVehicleImgUrl())
                .error(Drawables.img_motorcycle_home_default_image))
                .into(mHeadImage);
    }

    @Override
    public void bindView(View view) {
    }

}
