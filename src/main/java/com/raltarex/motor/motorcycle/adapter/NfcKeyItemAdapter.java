package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.NfcKeyBean;

/**
 * Adapter for NFC Key items in the list
 * Displays NFC key number and status
 */
public class NfcKeyItemAdapter extends ComIovBaseAdapter<NfcKeyBean, NfcKeyItemAdapter.NfcKeyViewHolder> {

    /**
     * Receives the tapped key and its position; with no listener set, taps on the more button do
     * nothing.
     */
    private OnMoreClickListener mOnMoreClickListener;

    public interface OnMoreClickListener {
        void onMoreClick(NfcKeyBean nfcKey, int position);
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.mOnMoreClickListener = listener;
    }

    public NfcKeyItemAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getEmptyText() {
        return R.string.noNFCKeyTxt;  // Display "No NFC Key" text when list is empty
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_nfc_key_item_view;
    }

    @Override
    public NfcKeyViewHolder getViewHolder(View root) {
        return new NfcKeyViewHolder(root);
    }

    @Override
    public void onBindView(@NonNull NfcKeyViewHolder viewHolder, NfcKeyBean itemData, int position) {
        // Set card number
        viewHolder.cardNumberView.setText(itemData.getDisplayNumber());

        // Set status label with proper styling based on status
        updateStatusLabel(viewHolder.cardStatusView, itemData.getDkStateEnum());

        // Set more button click
        viewHolder.moreView.setOnClickListener(v -> {
            // The listener is read at click time, so one set after binding still takes effect.
            if (mOnMoreClickListener != null) {
                // The position is the one captured at bind time and can be out of date if items
                // move without a rebind.
                mOnMoreClickListener.onMoreClick(itemData, position);
            }
        });
    }

    @Override
    public int getEmptyIconMarginTop() {
        // Top margin of the empty icon, in the units the base adapter uses.
        return 30;
    }

    /**
     * Updates the status label with proper text and styling based on NFC key state
     */
    private void updateStatusLabel(TextView statusView, NfcKeyBean.DKState state) {
        // Set status text
        statusView.setText(state.getDescriptionResId());

        // Set text color and background based on status
        switch (state) {
            // Active keys get their own background drawable; every other state shares the plain
            // one.
            case ACTIVE:
                // Blue for active card (#0B83FF)
                statusView.setBackgroundResource(R.drawable.shape_nfc_status_active_bg);
                statusView.setTextColor(Color.parseColor("#0B83FF"));
                break;
            case FROZEN:
                // Yellow for frozen card (#FFCC00)
                statusView.setBackgroundResource(R.drawable.shape_nfc_status_bg);
                statusView.setTextColor(Color.parseColor("#FFCC00"));
                break;
            // Revoked, expired and inactive keys all look the same.
            case REVOKED:
            case EXPIRED:
            case INACTIVE:
                // Translucent white for other statuses (#99FFFFFF)
                statusView.setBackgroundResource(R.drawable.shape_nfc_status_bg);
                statusView.setTextColor(Color.parseColor("#99FFFFFF"));
                break;
            // Any other state keeps the text set above and leaves the colour and background as
            // they were, which on a recycled view may be another key's styling.
            default:
                break;
        }
    }

    public static class NfcKeyViewHolder extends BaseIovViewHolder {
        public TextView cardNameView;
        public TextView cardNumberView;
        public TextView cardStatusView;
        public ImageView moreView;

        public NfcKeyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.cardNameView = itemView.findViewById(R.id.tv_motorcycle_nfc_card_name);
            this.cardNumberView = itemView.findViewById(R.id.tv_motorcycle_nfc_card_number);
            this.cardStatusView = itemView.findViewById(R.id.tv_motorcycle_nfc_card_status);
            this.moreView = itemView.findViewById(R.id.iv_motorcycle_nfc_card_more);
        }

    }
}
