/*
 * Shows a fixed two-column life block with two local controls that ignore the bound data. A tap
 * only flips the tapped item's displayed state in the adapter; no request is sent anywhere.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.MotorcycleControlAdapter;
import com.raltarex.motor.motorcycle.block.MotoLifeBlockItem;
import com.raltarex.motor.motorcycle.entity.MotoControlData;

import java.util.Arrays;
import java.util.List;

/**
 * 生活
 */

public class MotoLifeLayout extends ComBaseBlockLayout<MotoLifeBlockItem> {

    @BindView(R2.id.rv_motorcycle_life_control)
    RecyclerView mRvContent;
    public MotorcycleControlAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_moto_home_life_view;
    }

    @Override
    public void bindView(View contentView) {
        mRvContent.setLayoutManager(new GridLayoutManager(contentView.getContext(), 2));
        // The list is built here with types "0" and "1", so every instance shows the same two
        // controls. Arrays.asList gives a fixed-size list.
        List<MotoControlData> dataList = Arrays.asList(
                new MotoControlData(R.drawable.ic_icon_control_refrigerator_block, "0"),
                new MotoControlData(R.drawable.ic_icon_control_kettle_block, "1")
        );
        adapter = new MotorcycleControlAdapter(getView().getContext());
        adapter.setData(dataList);
        mRvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<MotoControlData>() {
            @Override
            public void onItemClick(MotoControlData item, int position) {
                adapter.updateOpen(item.getType(), !item.isOpen());
            }
        });
    }

    /**
     * Left empty, so the block looks the same whatever item is bound.
     */
    @Override
    public void bindView(MotoLifeBlockItem data, int position) {

    }
}
