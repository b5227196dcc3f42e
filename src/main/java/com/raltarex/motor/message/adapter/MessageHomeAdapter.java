/*
 * Binds MessageHomeData rows for the message tab. The constructor fills one placeholder row for
 * each entry of TYPES, so the list is complete before any data arrives. setMessageHomeData later
 * replaces the rows with a copy of the given list. Each row's heading comes from getTypeTitle,
 * which maps a known type to a local string and falls back to the type name from the server.
 */
package com.raltarex.motor.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.message.R;
import com.raltarex.motor.message.entity.MessageHomeData;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab's rows: one per message type, with its unread count and newest message.
 */
public class MessageHomeAdapter extends ComIovBaseAdapter<MessageHomeData, MessageHomeAdapter.MessageHomeViewHolder> {

    /**
     * The message types in the order of the tab, with the titles the list screen shows for them.
     */
    public static final String[] TYPES = {"sysNotice", "faultNotice", "alertNotice", "fenceNotice", "otaNotice", "flowNotice"};
    /**
     * Parallel to TYPES: entry i is the title of TYPES[i], so both arrays must keep the same order
     * and length.
     */
    public static final int[] TYPE_TITLES = {R.string.notificationMessagesTxt, R.string.faultMessagesTxt, R.string.alarmMessagesTxt,
            R.string.geofenceRmindersTxt, R.string.OTAUpgradeTxt, R.string.trafficReminders};

    public MessageHomeAdapter(Context context) {
        super(context);
        setMessageData();
    }

    /**
     * Shows every type with no count and no message, as before a login.
     */
    public void setMessageData() {
        List<MessageHomeData> rows = new ArrayList<>();
        for (String type : TYPES) {
            rows.add(new MessageHomeData(type, null));
        }
        setData(rows);
    }

    public void setMessageHomeData(List<MessageHomeData> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; a
        // null list throws.
        setData(new ArrayList<>(list));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_message_home_item_view;
    }

    @Override
    public MessageHomeViewHolder getViewHolder(View view) {
        return new MessageHomeViewHolder(view);
    }

    @Override
    public void onBindView(@NonNull MessageHomeViewHolder holder, MessageHomeData data, int position) {
        holder.titleText.setText(getTypeTitle(data));
        // A missing or empty newest message leaves the line blank.
        holder.contentText.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        // The badge is hidden for zero or negative counts and reads 99+ above 99, e.g. 150 shows
        // 99+.
        holder.countText.setVisibility(data.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
        holder.countText.setText(data.getUnreadNum() > 99 ? "99+" : String.valueOf(data.getUnreadNum()));
    }

    /**
     * The app's title of a known type, else the name the server gives.
     */
    public static String getTypeTitle(MessageHomeData data) {
        // Linear search over TYPES; the first match decides.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(data.getMessageType())) {
                return ResourcesUtils.getString2(TYPE_TITLES[i]);
            }
        }
        // Unknown types show the server's name, or nothing when that name is empty.
        return TextUtils.isEmpty(data.getMessageTypeName()) ? "" : data.getMessageTypeName();
    }

    /**
     * Looks up the three TextViews of a row once, when the holder is created.
     */
    public static class MessageHomeViewHolder extends BaseIovViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView countText;

        public MessageHomeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_message_home_item_title);
            contentText = itemView.findViewById(R.id.tv_message_home_item_content);
            countText = itemView.findViewById(R.id.tv_message_home_item_count);
        }
    }
}
