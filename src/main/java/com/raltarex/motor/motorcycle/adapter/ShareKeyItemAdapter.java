/*
 * Binds key-share records into rows that show the recipient's avatar, nickname, authorization
 * status and the time the share ends. Taps on a row's remove button are reported to a listener
 * supplied from outside. The base adapter gets the empty-state text, the layout and new holders
 * from the overridden hooks. It then calls onBindView for each row with that row's item and
 * position. Status and time labels come from string resources, chosen by matching fixed codes in
 * the item.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.base.callback.OnDeleteListener;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.ShareKeyBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * 车辆钥匙分享适配器
 */
public class ShareKeyItemAdapter extends ComIovBaseAdapter<ShareKeyBean, ShareKeyItemAdapter.ShareKeyViewHolder> {
    /**
     * Set through setOnDeleteListener and may stay null, in which case remove taps are dropped.
     */
    private OnDeleteListener<ShareKeyBean> mOnDeleteListener;

    public ShareKeyItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getEmptyText() {
        return R.string.noKeySharingTxt;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_share_key_item_view;
    }

    public void setOnDeleteListener(OnDeleteListener<ShareKeyBean> onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    @Override
    public ShareKeyViewHolder getViewHolder(View itemView) {
        return new ShareKeyViewHolder(itemView);
    }

    @Override
    public void onBindView(@NonNull ShareKeyViewHolder holder, ShareKeyBean item, int position) {
        // Glide loads the avatar URL asynchronously into the rounded image view, tied to the
        // adapter's context.
        Glide.with(getmContext()).load(item.getShareHeadPortrait()).into(holder.headImage);
        // TextUtils.isEmpty treats null and "" alike, so a missing nickname is shown as an empty
        // string.
        holder.userName.setText(TextUtils.isEmpty(item.getShareUserNickName()) ? ""
                : item.getShareUserNickName());
        // Each of the four status codes maps to a label and a colour; for example "AUTH" gives the
        // under-authorization text in clr_0B83FF. Any other code leaves the status view as it was.
        switch (item.getAuthStatus()) {
            case "END":
                holder.status.setText(ResourcesUtils.getString2(R.string.endedTxt));
                holder.status.setTextColor(ResourcesUtils.getColor2(R.color.clr_white_30));
                break;
            case "AUTH":
                holder.status.setText(ResourcesUtils.getString2(R.string.underAuthorizationTxt));
                holder.status.setTextColor(ResourcesUtils.getColor2(R.color.clr_0B83FF));
                break;
            case "NOT_ACCEPT":
                holder.status.setText(ResourcesUtils.getString2(R.string.unacceptedTxt));
                holder.status.setTextColor(ResourcesUtils.getColor2(R.color.clr_white_30));
                break;
            case "TO_BE_ACCEPT":
                holder.status.setText(ResourcesUtils.getString2(R.string.pendingAcceptTxt));
                holder.status.setTextColor(ResourcesUtils.getColor2(R.color.clr_468191));
                break;
        }
        if (TextUtils.equals(item.getTimeLimitType(), "UNLIMIT")) {
            //如果截止时间类型是UNLIMIT代表永久分享
            holder.time.setText(ResourcesUtils.getString2(R.string.permanentShareTxt));
        } else {
            // Any time type other than "UNLIMIT", including null, shows the expire time formatted
            // as yyyy-MM-dd HH:mm, then a space, then the end-share text.
            holder.time.setText(DateTimeUtils.formatTime(item.getExpireTime(),
                    "yyyy-MM-dd HH:mm") + " " + ResourcesUtils.getString2(R.string.endshareTxt));
        }
        // The lambda captures the item and position from this bind, but reads mOnDeleteListener
        // only when clicked, so a listener set after binding still receives the tap.
        holder.removeButton.setOnClickListener((View v) -> {
            if (mOnDeleteListener != null) {
                mOnDeleteListener.onItemDelete(item, position);
            }
        });
    }

    @Override
    public int getEmptyIconMarginTop() {
        // Value the base adapter uses as the top margin of the empty-state icon.
        return 30;
    }

    /**
     * Looks up the five child views once per holder, so binding a row does no view searches.
     */
    public static class ShareKeyViewHolder extends BaseIovViewHolder {
        public QMUIRadiusImageView2 headImage;
        public TextView userName;
        public TextView status;
        public TextView time;
        public View removeButton;
        public ShareKeyViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_share_user_head_img);
            userName = itemView.findViewById(R.id.tv_share_user_name);
            status = itemView.findViewById(R.id.tv_share_status);
            time = itemView.findViewById(R.id.tv_share_user_time);
            removeButton = itemView.findViewById(R.id.btn_share_key_remove);
        }
    }
}
