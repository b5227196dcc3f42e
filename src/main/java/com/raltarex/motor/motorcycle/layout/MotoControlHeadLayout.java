/*
 * Renders the top control block in one of two forms: a slide-to-unlock toggle for a single
 * lockable control, or a grid of control buttons. Taps on either form are turned into
 * ControlRequest objects and posted on RxBus for some other listener to execute. Each button
 * updates the adapter's displayed state first and then sends a request built from the state before
 * the tap. The views and adapter are set up in bindView(View), which must come before any data
 * bind.
 */
package com.raltarex.motor.motorcycle.layout;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.MotorcycleControlAdapter;
import com.raltarex.motor.motorcycle.block.MotoControlHeadBlock;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.entity.MotoControlData;
import com.raltarex.motor.motorcycle.widget.SlideLockToggleView;

/**
 * Header 首部列表信息
 */

public class MotoControlHeadLayout extends ComBaseBlockLayout<MotoControlHeadBlock> {

    /**
     * Created once per content view; setData and updateOpen act on it later.
     */
    public MotorcycleControlAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_moto_home_head_block_view;
    }

    @Override
    public void bindView(View contentView) {
        LogUtils.log("HeadMotoWebHelper MotoControlHeadLayout bindView----1");
        adapter = new MotorcycleControlAdapter(contentView.getContext());
        adapter.inject(mRvListContent);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Both views are hidden first. A lockable block with exactly one control shows the toggle. A
     * non-empty block shows the grid. An empty block leaves both hidden.
     */
    @Override
    public void bindView(MotoControlHeadBlock headBlock, int position) {
        mToggleView.setVisibility(View.GONE);
        mRvListContent.setVisibility(View.GONE);
        if (headBlock.isHasLock() && headBlock.getMotoControlData().size() == 1) {
            mToggleView.setVisibility(View.VISIBLE);
            // The listener is detached while the bound power state is applied, so any callback
            // setUnlocked might make does not post an engine request. It is then reattached for
            // user slides.
            mToggleView.setSlideToggleListener(null);
            mToggleView.setUnlocked(headBlock.isPower());
            mToggleView.setSlideToggleListener(toggleListener);
            mRvListContent.setVisibility(View.GONE);
        } else if (!headBlock.getMotoControlData().isEmpty()) {
            mToggleView.setVisibility(View.GONE);
            mRvListContent.setVisibility(View.VISIBLE);
            // The column count equals the control count, so all controls sit in one row: three
            // controls give three columns.
            mRvListContent.setLayoutManager(new GridLayoutManager(getView().getContext(), headBlock.getMotoControlData().size()));
            adapter.setData(headBlock.getMotoControlData());
        }
    }

    @BindView(R2.id.slide_lock_toggle_view)
    SlideLockToggleView mToggleView;
    @BindView(R2.id.rv_list_content)
    RecyclerView mRvListContent;

    /**
     * The displayed state flips before sending, and sendControlRequest receives the old state. It
     * derives the requested state by negating it.
     */
    public final void onItemClick(MotoControlData item, int position) {
        boolean open = item.isOpen();
        adapter.updateOpen(item.getType(), !open);
        sendControlRequest(item, open);
    }

    /**
     * A slide to lock asks for the engine to be off, and a slide to unlock asks for it on.
     */
    public final SlideLockToggleView.SlideToggleListener toggleListener = new SlideLockToggleView.SlideToggleListener() {
        @Override
        public void onLock() {
            sendEngineRequest(false);
        }

        @Override
        public void onUnlock() {
            sendEngineRequest(true);
        }
    };

    /**
     * With no item or an empty vehicle id, nothing is posted. remoteStart and seatBox ask for the
     * opposite of the old state: tapping an open remoteStart sends engine with on=false. Light and
     * horn are one-shot findCar commands sent only when the item was not already open; otherwise
     * the method returns after the adapter has already flipped. Any other type posts a request
     * that holds only the vehicle id.
     */
    private void sendControlRequest(MotoControlData item, boolean open) {
        if (getItem() == null || TextUtils.isEmpty(getItem().getVid())) {
            return;
        }
        ControlRequest controlRequest = new ControlRequest(getItem().getVid());
        String type = item.getType();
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

    /**
     * Uses the constructor that takes the type directly, and sends the on flag as given.
     */
    public final void sendEngineRequest(boolean enable) {
        if (getItem() == null || TextUtils.isEmpty(getItem().getVid())) {
            return;
        }
        ControlRequest controlRequest = new ControlRequest(getItem().getVid(), "engine");
        controlRequest.addOperation("on", enable);
        RxBus.getInstance().post(controlRequest);
    }
}
