/*
 * Binds emergency contact beans to swipeable rows showing name and phone, and forwards taps on a
 * row's delete button to a single registered OnDeleteListener with the bean and the row's
 * position. The adapter does not remove anything itself; the listener gets the bean and position
 * and decides what happens to the list.
 */
package com.raltarex.motor.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.uikit.swipe.SwipeLayout;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.bean.EmergencyContactBean;

/**
 * description:个人中心：紧急联系人列表Adapter
 */

public class EmergencyContactAdapter extends ComIovBaseAdapter<EmergencyContactBean, EmergencyContactAdapter.EmergencyContactViewHolder> {

    /**
     * Single listener slot, null until setOnDeleteListener is called; a later call replaces the
     * earlier listener.
     */
    private OnDeleteListener mOnDeleteListener;

    public EmergencyContactAdapter(Context context) {
        super(context);
    }

    @Override
    public int getEmptyText() {
        return R.string.noEmergencyContactTxt;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_emergency_contact_item_view;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mOnDeleteListener = listener;
    }

    @Override
    public EmergencyContactViewHolder getViewHolder(View view) {
        return new EmergencyContactViewHolder(view);
    }

    @Override
    public void onBindView(@NonNull EmergencyContactViewHolder holder, EmergencyContactBean bean, int position) {
        // A null or empty name is shown as empty text, while the phone is set as it comes.
        holder.nameText.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        holder.phoneText.setText(bean.getPhone());
        //回调删除接口
        holder.deleteButton.setOnClickListener(view -> {
            // With no listener set, delete taps do nothing.
            if (null != mOnDeleteListener) {
                // The holder's current position, which stays right after rows above it are
                // removed without rebinding the rest.
                mOnDeleteListener.onDelete(bean, holder.getAdapterPosition());
            }
        });
    }

    public static class EmergencyContactViewHolder extends BaseIovViewHolder {

        public SwipeLayout swipeLayout;

        public TextView nameText;
        public TextView phoneText;
        public View deleteButton;

        public EmergencyContactViewHolder(@NonNull View itemView) {
            super(itemView);

            // The cast requires the item layout's root view to be a SwipeLayout; any other root
            // throws ClassCastException when the holder is built.
            swipeLayout = (SwipeLayout) itemView;
            nameText = itemView.findViewById(R.id.tv_contact_item_name);
            phoneText = itemView.findViewById(R.id.tv_contact_item_phone);
            deleteButton = itemView.findViewById(R.id.btn_contact_item_delete);

            swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }
    }


    //内部定义：回调删除联系人接口
    public interface OnDeleteListener {
        /**
         * position is the holder's adapter position at tap time, which is RecyclerView.NO_POSITION
         * (-1) if the row is no longer part of the adapter's data.
         */
        void onDelete(EmergencyContactBean bean, int position);
    }
}
