/*
 * Draws a two-state slide switch whose block image moves across a ConstraintLayout by setting its
 * horizontal bias to progress, which runs from 0 (left, locked) to 1 (right, unlocked). A touch
 * that lands on the block drags it. On release, snapToState compares progress with a threshold
 * chosen by the current state, animates the block to one end, and swaps the arrows, icon and text.
 * The listener fires only when state actually changes. setUnlocked jumps straight to an end
 * without animating.
 */
package com.raltarex.motor.motorcycle.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;

public class SlideLockToggleView extends ConstraintLayout {

    public TextView textView;
    public ImageView blockImage;
    public ImageView arrowLeft;
    public ImageView arrowRight;
    /**
     * Consulted only while state is 0. For example, releasing at progress 0.72 unlocks, while
     * releasing at 0.69 animates the block back to the left.
     */
    public float remainDistance = .7f; // from the locked state, progress of 70% or more switches to unlock
    /**
     * Consulted only while state is 1. Because the two thresholds differ, a short drag away from
     * either end snaps back instead of flipping.
     */
    public float lowThreshold = .3f; // from the unlocked state, progress of 30% or less switches back to lock
    /**
     * Block position as a fraction of the track, clamped to 0..1 while dragging and overwritten by
     * each animation frame.
     */
    public float progress;
    // determine start position whether is a lock or unlock
    public int state = 0; // 0: lock, 1: unlock
    /**
     * Set only when ACTION_DOWN lands on the block; while it is false, ACTION_MOVE leaves progress
     * alone.
     */
    public boolean dragging = false;
    public SlideToggleListener listener;
    /**
     * Only the latest animator is kept, so it can be cancelled before a new animation starts or
     * before setUnlocked jumps.
     */
    private ValueAnimator runningAnimator;

    public SlideLockToggleView(@NonNull Context context) {
        this(context, null);
    }

    public SlideLockToggleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLockToggleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.shape_lock_toggle_bg_view);
        View contentView = inflate(getContext(), R.layout.view_moto_lock_toggle, this);
        textView = contentView.findViewById(R.id.tv_lock_toggle_text);
        blockImage = contentView.findViewById(R.id.iv_lock_toggle_img);
        arrowLeft = contentView.findViewById(R.id.iv_lock_toggle_arrow_left);
        arrowRight = contentView.findViewById(R.id.iv_lock_toggle_arrow_right);
        // Here progress and state are both 0, so this takes the lock branch: no animation runs,
        // the locked visuals are set, and the listener is not called.
        snapToState();
    }

    /**
     * onLock fires only on a transition from state 1, so repeated calls stay silent; state is
     * written after the callback, so a listener reading it still sees 1.
     */
    public final void showLockedState() {
        arrowLeft.setVisibility(View.GONE);
        arrowRight.setVisibility(View.VISIBLE);
        arrowRight.setImageResource(R.drawable.ic_icon_moto_lock_right);
        blockImage.setImageResource(R.drawable.ic_icon_moto_lock_close);
        textView.setText(ResourcesUtils.getString2(R.string.swipeRightTxt));
        if (state != 0 && listener != null) {
            listener.onLock();
        }
        state = 0;
    }

    /**
     * The animation is skipped when the block already sits at 0, but the locked visuals change at
     * once rather than when the animation ends.
     */
    public final void lock() {
        if (progress != 0f) animateToStart();
        showLockedState();
    }

    public final void unlock() {
        if (progress != 1f) animateToEnd();
        showUnlockedState();
    }

    /**
     * Each frame copies the animated value into progress and moves the block to match.
     */
    public final void onCloseAnimationUpdate(ValueAnimator animator) {
        progress = (float) animator.getAnimatedValue();
        updateBlockPosition();
    }

    public final void onOpenAnimationUpdate(ValueAnimator animator) {
        progress = (float) animator.getAnimatedValue();
        updateBlockPosition();
    }

    /**
     * Reassigning the params requests a layout pass, so the new bias takes effect; bias 0 puts the
     * block at its left constraint and 1 at its right.
     */
    public final void updateBlockPosition() {
        LayoutParams layoutParams = (LayoutParams) blockImage.getLayoutParams();
        layoutParams.horizontalBias = progress;
        blockImage.setLayoutParams(layoutParams);
    }

    /**
     * The threshold depends on where the drag began. For example, with state 1, a release at 0.5
     * is above lowThreshold 0.3, so the block returns to unlocked.
     */
    public final void snapToState() {
        if (state == 0) {
            if (progress >= remainDistance) {
                unlock();
            }else {
                lock();
            }
        }else {
            if (progress <= lowThreshold) {
                lock();
            }else {
                unlock();
            }
        }
    }

    /**
     * onUnlock fires only on a transition from state 0; state is written after the callback.
     */
    public final void showUnlockedState() {
        arrowLeft.setVisibility(View.VISIBLE);
        arrowRight.setVisibility(View.GONE);
        arrowLeft.setImageResource(R.drawable.ic_icon_moto_lock_left);
        blockImage.setImageResource(R.drawable.ic_icon_moto_lock_open);
        textView.setText(ResourcesUtils.getString2(R.string.swipeLeftTxt));
        if (state != 1 && listener != null) {
            listener.onUnlock();
        }
        state = 1;
    }

    /**
     * Each call starts a new 300 ms animator and cancels an earlier one, so only the latest
     * animator updates progress.
     */
    public final void animateToStart() {
        if (runningAnimator != null) runningAnimator.cancel();
        // The animation starts from the current progress, so the block continues from wherever the
        // drag left it; the duration stays at 300 ms whatever the distance.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, 0.0f);
        runningAnimator = animator;
        animator.setDuration(300);
        animator.addUpdateListener(this::onCloseAnimationUpdate);
        animator.start();
    }

    /**
     * Mirrors animateToStart toward 1, with frames handled by onOpenAnimationUpdate.
     */
    public final void animateToEnd() {
        if (runningAnimator != null) runningAnimator.cancel();
        ValueAnimator animator = ValueAnimator.ofFloat(progress, 1.0f);
        runningAnimator = animator;
        animator.setDuration(300);
        animator.addUpdateListener(this::onOpenAnimationUpdate);
        animator.start();
    }

    /**
     * @param isUnlocked - show UnLocked state.
     * false means locked state.
     */
    public void setUnlocked(boolean isUnlocked) {
        // Cancelling first keeps an in-flight animator from overwriting progress after the jump.
        if (runningAnimator != null) runningAnimator.cancel();
        // With progress already at the target, unlock or lock skips its animation and only updates
        // the visuals and, on a real change, the listener.
        progress = isUnlocked ? 1f : 0f;
        updateBlockPosition();
        if (isUnlocked) {
            unlock();
        } else {
            lock();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // only start dragging when the touch lands on the block
                if (event.getX() < blockImage.getX() || event.getX() > blockImage.getX() + blockImage.getWidth()) {
                    return false;
                } else {
                    // Keeps a scrolling parent from taking over the gesture while the block is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                    return true;
                }

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Keeps the block centred under the finger: subtract half the block width,
                    // then divide by the travel distance. For example, with width 400 and block
                    // 100, x=250 gives 200/300 ≈ 0.667.
                    progress = ((event.getX() - (0.5f * blockImage.getWidth())) /
                            ((float) getWidth() - (float) blockImage.getWidth()));
                    if (progress < 0f) {
                        progress = 0f;
                    } else if (progress > 1f) {
                        progress = 1f;
                    }
                    updateBlockPosition();
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    snapToState();
                }
                // The parent is released even when no drag was active.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;

            // ACTION_CANCEL ends the drag and puts the block back in the state it had, so a
            // cancelled gesture neither locks nor unlocks.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == 0) {
                        lock();
                    } else {
                        unlock();
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    public void setBlockDrawable(Drawable drawable) {
        blockImage.setImageDrawable(drawable);
    }

    /**
     * Changes only the lock-to-unlock threshold; lowThreshold is changed only through its public
     * field.
     */
    public void setRemainDistance(float remainDistance) {
        this.remainDistance = remainDistance;
    }

    public void setSlideToggleListener(SlideToggleListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * The int is passed straight to TextView.setTextColor, which reads it as a packed ARGB color.
     */
    public void setTextColor(int colorId) {
        textView.setTextColor(colorId);
    }

    /**
     * TextView.setTextSize(float) interprets the size in scaled pixels (sp).
     */
    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    /**
     * Called from showLockedState and showUnlockedState, only on an actual state change.
     */
    public interface SlideToggleListener {
        void onLock();

        void onUnlock();
    }
}
