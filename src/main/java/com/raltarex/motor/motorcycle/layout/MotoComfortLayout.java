/*
 * Shows the comfort block with a two-column grid of heating controls and an icon shown only for
 * full items. Any tap, whether on the root view or on one grid cell, opens the same comfort page
 * for the bound vehicle. Per-item state lives in the adapter and is refreshed on each data bind.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.MotoComfortableStatusAdapter;
import com.raltarex.motor.motorcycle.block.MotoComfortBlockItem;
import com.raltarex.motor.motorcycle.entity.MotoControlComfortData;

public class MotoComfortLayout extends ComBaseBlockLayout<MotoComfortBlockItem> {

    /**
     * Filled by Butter Knife before bindView(View) runs; the R2 ids point at the same views as the
     * R ids.
     */
    @BindView(R2.id.rv_motorcycle_comfort_control)
    RecyclerView mRvContent;
    @BindView(R2.id.iv_motorcycle_comfort_image)
    ImageView mIvComfortIcon;
    public MotoComfortableStatusAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_moto_home_comfort_view;
    }

    @Override
    public void bindView(View contentView) {
        contentView.setOnClickListener(this::onRootClick);
        mRvContent.setLayoutManager(new GridLayoutManager(contentView.getContext(), 2));
        // The adapter is created here, so bindView(data, position) can only update levels after
        // this has run; it checks for null in case it has not.
        adapter = new MotoComfortableStatusAdapter(getView().getContext());
        mRvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void bindView(MotoComfortBlockItem data, int position) {
        if (mIvComfortIcon != null) {
            mIvComfortIcon.setVisibility(data.isFull() ? View.VISIBLE : View.GONE);
        }
        if (adapter != null) {
            // A heater that is missing or switched off is shown as level 0; otherwise its own
            // level is used. For example, a seat heater that is on at level 2 gives 2, and one at
            // level 3 but off gives 0.
            adapter.updatelevel("heatHandlebar", (data.getHeatHandleBar() == null || !data.getHeatHandleBar().isOn()) ?
                    0 : data.getHeatHandleBar().getLevel());
            adapter.updatelevel("heatSeat", (data.getHeatSeat() == null || !data.getHeatSeat().isOn()) ?
                    0 : data.getHeatSeat().getLevel());
        }
    }

    public final void onRootClick(View v) {
        openComfortPage();
    }

    public final void onItemClick(MotoControlComfortData data, int position) {
        openComfortPage();
    }

    /**
     * Does nothing until an item is bound, so the page always gets a vehicle id.
     */
    public final void openComfortPage() {
        if (getItem() != null) {
            ARouter.getInstance().build("/vehicle/comfortable")
                    .withString("vehicle_id", getItem().getVid())
                    .navigation();
        }
    }

}
