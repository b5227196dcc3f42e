/*
 * Turns the slide-lock toggle into engine commands. Sliding to unlock or lock posts a
 * ControlRequest on the RxBus for the vehicle of the item currently bound. bindView syncs the
 * toggle to the item's power state while the listener is detached.
 */
package com.raltarex.motor.motorcycle.layout;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.raltarex.motor.base.block.ComBaseBlockLayout;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.block.MotoSlideLockBlock;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.widget.SlideLockToggleView;

public class MotoSlideLockLayout extends ComBaseBlockLayout<MotoSlideLockBlock> {

    @BindView(R2.id.slide_lock_toggle_view)
    SlideLockToggleView mToggleView;

    /**
     * Held in a final field, so the same listener instance is re-attached on every bind.
     */
    public final SlideLockToggleView.SlideToggleListener slideToggleListener = new SlideLockToggleView.SlideToggleListener() {
        @Override
        public void onUnlock() {
            sendEngineControl(true);
        }

        @Override
        public void onLock() {
            sendEngineControl(false);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layout_moto_home_slide_lock_view;
    }

    @Override
    public void bindView(MotoSlideLockBlock item, int position) {
        // The listener is removed before setUnlocked and restored after it. Any callback that
        // setting the bound state may trigger then reaches no listener and posts no command.
        mToggleView.setSlideToggleListener(null);
        // A null item shows the locked state.
        mToggleView.setUnlocked(item != null && item.isPower());
        mToggleView.setSlideToggleListener(slideToggleListener);
    }

    @Override
    public void bindView(View view) {

    }

    private void sendEngineControl(boolean on) {
        // With no bound item or an empty vehicle id, nothing is posted.
        if (getItem() == null || TextUtils.isEmpty(getItem().getVid())) {
            return;
        }
        // Example: unlocking vehicle "v1" posts a request for "v1" with the "engine" target and
        // the operation on=true; locking sends on=false.
        ControlRequest t = new ControlRequest(getItem().getVid(),"engine");
        t.addOperation("on",on);
        RxBus.getInstance().post(t);
    }
}
