/*
 * Binds a list of MotoControlData items, each shown as an icon over a circular background whose
 * colour reflects the item's open flag. updateOpen lets callers change one control's state by its
 * type string and refresh only that row, after which onBindView redraws it from the mutated item.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.uikit.widget.imageview.CircleImageView;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.MotoControlData;

public class MotorcycleControlAdapter extends ComIovBaseAdapter<MotoControlData, MotorcycleControlAdapter.ControlViewHolder> {

    public MotorcycleControlAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_motorcycle_control_view;
    }

    /**
     * Finds the first item whose type equals the given string, sets its open flag and refreshes
     * that position. If no type matches, no item changes, but position 0 is still passed to
     * notifyItemChanged because item starts at 0.
     */
    public void updateOpen(String type, boolean isOpen) {
        int item = 0;
        for (int i = 0; i < getItemCount(); i++) {
            MotoControlData data = getItem(i);
            if (TextUtils.equals(data.getType(), type)) {
                item = i;
                data.setOpen(isOpen);
                break;
            }
        }
        notifyItemChanged(item);
    }

    @Override
    public ControlViewHolder getViewHolder(View root) {
        return new ControlViewHolder(root);
    }

    @Override
    public void onBindView(@NonNull ControlViewHolder viewHolder, MotoControlData itemData, int position) {
        // The remoteStart control switches between the unlock and lock icons by its open flag,
        // while any other type shows its fixed icon. The background is the blue colour when open
        // and the disabled colour otherwise.
        if (TextUtils.equals(itemData.getType(), "remoteStart")){
            viewHolder.iconView.setImageResource(itemData.isOpen() ? R.drawable.ic_icon_control_car_unlock : R.drawable.ic_icon_control_car_lock);
        } else {
            viewHolder.iconView.setImageResource(itemData.getControlIcon());
        }
        viewHolder.backgroundView.setImageDrawable(new ColorDrawable(ResourcesUtils.getColor2(itemData.isOpen() ? R.color.clr_0B83FF : R.color.bg_disable_color)));
    }

    public static class ControlViewHolder extends BaseIovViewHolder {

        public CircleImageView backgroundView;
        public ImageView iconView;

        public ControlViewHolder(@NonNull View itemView) {
            super(itemView);
            this.backgroundView = itemView.findViewById(R.id.iv_motorcycle_control_bg);
            this.iconView = itemView.findViewById(R.id.iv_motorcycle_control_icon);
        }
    }

}
