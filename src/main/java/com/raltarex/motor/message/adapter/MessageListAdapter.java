/*
 * Binds MessageBean rows into the message list item layout. The base adapter inflates the layout
 * named by getLayoutId and wraps it with getViewHolder, then calls onBindView for each row. The
 * holder looks up its four views once, so binding only sets their content.
 */
package com.raltarex.motor.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.entity.msg.MessageBean;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.message.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The messages of one type: title, time, content, and a dot while unread.
 */
public class MessageListAdapter extends ComIovBaseAdapter<MessageBean, MessageListAdapter.MessageViewHolder> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_message_list_item_view;
    }

    @Override
    public MessageViewHolder getViewHolder(View view) {
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindView(@NonNull MessageViewHolder holder, MessageBean bean, int position) {
        // INVISIBLE rather than GONE keeps the dot's space, so the title does not shift between
        // read and unread rows.
        holder.unreadView.setVisibility(bean.isReadStatus() ? View.INVISIBLE : View.VISIBLE);
        // Null and empty titles both become "", so setText always gets a string; the content below
        // is handled the same way.
        holder.titleText.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        holder.contentText.setText(TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());
        // sendTime is read as epoch milliseconds and formatted in the device's locale and time
        // zone, so 0 shows as 1970-01-01 00:00 in UTC. A new formatter is created on every bind.
        holder.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(bean.getSendTime())));
    }

    /**
     * Holds the row's views, found once when the holder is made. Each ID must exist in
     * view_message_list_item_view, or findViewById leaves that field null.
     */
    public static class MessageViewHolder extends BaseIovViewHolder {
        public View unreadView;
        public TextView titleText;
        public TextView timeText;
        public TextView contentText;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            unreadView = itemView.findViewById(R.id.view_message_list_item_unread);
            titleText = itemView.findViewById(R.id.tv_message_list_item_title);
            timeText = itemView.findViewById(R.id.tv_message_list_item_time);
            contentText = itemView.findViewById(R.id.tv_message_list_item_content);
        }
    }
}
