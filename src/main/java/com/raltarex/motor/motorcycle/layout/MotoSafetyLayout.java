/*
 * Binds the safe-driving block. bindView picks a big or small background from the item's full
 * flag. It also makes the block open the safe-driving route with the vehicle id, and adds the
 * default vehicle object when the item has one.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.block.MotoSafetyBlockItem;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class MotoSafetyLayout extends ComBaseBlockLayout<MotoSafetyBlockItem> {

    @BindView(R2.id.iv_motorcycle_home_safety_driving_bg)
    QMUIRadiusImageView2 mIvSafetyBg;

    @Override
    public int getLayoutId() {
        return R.layout.layout_moto_home_safety_view;
    }

    @Override
    public void bindView(final MotoSafetyBlockItem item, int position) {
        if(getView() != null) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The postcard is built inside the click handler, so the id and vehicle object
                    // are read at click time from the captured item.
                    Postcard postcard = ARouter.getInstance().build("/vehicle/safetyDrive");
                    postcard.withString("vehicle_id",item.getVid());
                    // The vehicle_info extra is added only when it is non-null, so the target
                    // screen may receive only the id.
                    if(item.getmDefaultMoto()!= null){
                        postcard.withSerializable("vehicle_info",item.getmDefaultMoto());
                    }
                    postcard.navigation();
                }
            });
        }

        if (mIvSafetyBg != null) {
            // The background follows item.isFull() on every bind, so a recycled view switches
            // between the two sizes.
            mIvSafetyBg.setImageResource(item.isFull() ? R.drawable.img_safety_driving_bg_big : R.drawable.img_safety_driving_bg_small);
        }
    }

    @Override
    public void bindView(View view) {

    }
}
