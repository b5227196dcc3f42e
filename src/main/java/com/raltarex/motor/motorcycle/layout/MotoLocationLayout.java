/*
 * Fills a home-screen location block from a MotoLocationBlockItem. bindView sets the address text
 * and picks a large or small map background from the item's full flag. It also makes the whole
 * block open the vehicle position route with the vehicle id and two flags.
 */
package com.raltarex.motor.motorcycle.layout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.block.MotoLocationBlockItem;

public class MotoLocationLayout extends ComBaseBlockLayout<MotoLocationBlockItem> {

    @BindView(R2.id.tv_motorcycle_home_location_address)
    TextView mTvAddressInfo;

    @BindView(R2.id.iv_motorcycle_home_location_bg)
    ImageView mIvLocationBg;

    @Override
    public int getLayoutId() {
        return R.layout.layout_moto_home_location_view;
    }

    @Override
    public void bindView(final MotoLocationBlockItem item, int position) {
        if (getView() != null) {
            // The listener captures this item and is replaced on every bind, so a recycled view
            // opens the current vehicle. The id and flags are read when the click happens, not
            // when the block is bound.
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/vehicle/pos")
                            .withString("vehicle_id", item.getVid())
                            .withBoolean("is_v2", item.isVehicleBluetooth2())
                            .withBoolean("is_owner", item.isOwner()).navigation();
                }
            });
        }
        if (mTvAddressInfo != null) {
            // A null or empty address shows "--" instead of blank text.
            mTvAddressInfo.setText(TextUtils.isEmpty(item.getAddressStr()) ? "--" : item.getAddressStr());
            // A full block keeps the address on one line; otherwise setSingleLine(false) lets it
            // wrap.
            mTvAddressInfo.setSingleLine(item.isFull());
        }
        if (mIvLocationBg != null) {
            mIvLocationBg.setImageResource(item.isFull() ? R.drawable.img_motorcycle_car_big_map_bg : R.drawable.img_motorcycle_car_small_map_bg);
        }
    }

    /**
     * Left empty; all binding is done by the item overload above.
     */
    @Override
    public void bindView(View view) {

    }
}
