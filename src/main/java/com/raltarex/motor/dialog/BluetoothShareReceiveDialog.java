/*
 * Offer dialog whose gating state is static and so spans every instance: canShow checks shown and
 * putOff, the caller must call markShown when it shows one, and any dismissal clears shown again.
 * Tapping later sets putOff, and nothing here resets it, so the rest of the process gets no more
 * offers.
 */
package com.raltarex.motor.dialog;

import android.app.Activity;

import com.raltarex.motor.R;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.motorcycle.entity.ShareKeyBean;

/**
 * Offers the user a vehicle key another account shared with them: accept or decide later. One is
 * shown at a time, and once the user puts it off none is offered again until the app restarts.
 */
public class BluetoothShareReceiveDialog extends ComTipDialog {
    private static BluetoothShareReceiveDialog current;
    private static boolean shown;
    private static boolean putOff;

    private OnActionListener actionListener;

    public BluetoothShareReceiveDialog(Activity activity, ShareKeyBean shareKey) {
        super(activity);
        // The newest instance becomes the one dismissCurrent closes, whether or not it is ever
        // shown.
        current = this;
        setTitleText(activity.getString(R.string.shareReceiveTitleTxt));
        // The sharer's nickname fills the content string's placeholder.
        setContentText(activity.getString(R.string.shareReceiveContentTxt, shareKey.getUserNickName()));
        setButtonTexts(R.string.shareReceiveLaterTxt, R.string.shareReceiveAcceptTxt);
        // Any dismissal clears shown; only markShown sets it.
        setOnDismissListener(d -> shown = false);
        listener = new OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                // Set before the listener runs, so canShow is already false inside onCancel.
                putOff = true;
                if (actionListener != null) {
                    actionListener.onCancel();
                }
            }

            @Override
            public void onRightClick() {
                if (actionListener != null) {
                    actionListener.onAccept(shareKey);
                }
            }
        };
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Whether a shared key may be offered now: none is showing and the user has not put it off. */
    public static boolean canShow() {
        return !shown && !putOff;
    }

    public static void markShown() {
        shown = true;
    }

    /** Closes the offer on screen, if any (after the accept has been answered). */
    public static void dismissCurrent() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        // Cleared even when the dialog was no longer showing.
        current = null;
    }

    public interface OnActionListener {
        void onAccept(ShareKeyBean bean);

        void onCancel();
    }
}
