/*
 * Shows the remote control block as a single-row grid of control buttons, using the recycler setup
 * of ComBaseRecyclerBlockLayout. A tap flips the button's displayed state in the adapter, then
 * posts a ControlRequest on RxBus built from the state before the tap. The base class obtains the
 * adapter through getAdapter, and initBindComplete relies on that having created it.
 */
package com.raltarex.motor.motorcycle.layout;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.base.block.ComBaseRecyclerBlockLayout;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.adapter.MotorcycleControlAdapter;
import com.raltarex.motor.motorcycle.block.MotoControlListBlock;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.entity.MotoControlData;

/**
 * 远程控制
 */

public class MotoControlLayout extends ComBaseRecyclerBlockLayout<MotoControlListBlock> {

    public MotorcycleControlAdapter adapter;

    @Override
    public void bindView(MotoControlListBlock data, int position) {
        // The base bind runs first, then the column count is adjusted to the new list.
        super.bindView(data, position);
        if (data.getDataList() != null && !data.getDataList().isEmpty()) {
            // The column count equals the list size, so every control sits in one row; a null or
            // empty list keeps the previous layout manager.
            mRvContentList.setLayoutManager(new GridLayoutManager(getView().getContext(), data.getDataList().size()));
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Created lazily on first request and then reused, so every caller gets the same instance.
        if (adapter == null) {
            adapter = new MotorcycleControlAdapter(getView().getContext());
        }
        return adapter;
    }

    @Override
    public void initBindComplete() {
        super.initBindComplete();
        // Reads the old state before updateOpen flips it, so the request reflects what the user
        // asked for.
        adapter.setOnItemClickListener(new OnItemClickListener<MotoControlData>() {
            @Override
            public void onItemClick(MotoControlData entity, int position) {
                boolean open = entity.isOpen();
                adapter.updateOpen(entity.getType(), !open);
                //发布请求
                sendControlRequest(entity, open);
            }
        });
    }

    /**
     * No item or an empty vehicle id posts nothing. remoteStart and seatBox ask for the opposite
     * of the old state: an open seatBox gives setSeatLock with on=false. honkTheHorn with
     * open=false sends findCar with opt HORN. With open=true it returns without posting, though
     * the adapter has already flipped. Any type not listed posts a request with only the vehicle
     * id.
     */
    public final void sendControlRequest(MotoControlData entity, boolean open) {
        if (getItem() == null || TextUtils.isEmpty(getItem().getVid())) {
            return;
        }
        ControlRequest controlRequest = new ControlRequest(getItem().getVid());
        String type = entity.getType();
        switch (type) {
            case "remoteStart":
                //engine
                controlRequest.setType("engine");
                controlRequest.addOperation("on", !open);
                break;
            case "seatBox":
                //setSeatLock
                controlRequest.setType("setSeatLock");
                controlRequest.addOperation("on", !open);
                break;
            case "flashTheLights":
                if (open) return;
                controlRequest.setType("findCar");
                controlRequest.addOperation("opt", "LIGHT");
                break;
            case "honkTheHorn":
                if (open) return;
                controlRequest.setType("findCar");
                controlRequest.addOperation("opt", "HORN");
                break;
        }
        RxBus.getInstance().post(controlRequest);
    }
}
