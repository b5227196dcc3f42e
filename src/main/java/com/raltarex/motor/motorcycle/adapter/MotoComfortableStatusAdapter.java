/*
 * Shows two fixed comfort controls, handlebar heating and seat heating, as an icon over a circle
 * whose color reflects the current heat level. The constructor sets both entries once. updatelevel
 * finds an entry by key, stores its level and refreshes that row, and onBindView turns the level
 * into a background color.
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
import com.raltarex.motor.motorcycle.entity.MotoControlComfortData;

import java.util.Arrays;

public class MotoComfortableStatusAdapter extends ComIovBaseAdapter<MotoControlComfortData, MotoComfortableStatusAdapter.ControlViewHolder> {

    public MotoComfortableStatusAdapter(Context context) {
        super(context);
        // The list order fixes the positions: "heatHandlebar" is row 0 and "heatSeat" is row 1.
        // Entries are later changed in place, not replaced.
        setData(Arrays.asList(
                new MotoControlComfortData("heatHandlebar"),
                new MotoControlComfortData("heatSeat")
        ));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_motorcycle_control_view;
    }

    /**
     * Linear search by key that stops at the first match. If no key matches, position stays 0 and
     * row 0 is refreshed with its data unchanged.
     */
    public void updatelevel(String key, int level) {
        int position = 0;
        for (int i = 0; i < getItemCount(); i++) {
            MotoControlComfortData item = getItem(i);
            if (TextUtils.equals(item.getKey(), key)) {
                item.setLevel(level);
                position = i;
                break;
            }
        }
        notifyItemChanged(position);
    }

    @Override
    public ControlViewHolder getViewHolder(View v) {
        return new ControlViewHolder(v);
    }

    @Override
    public void onBindView(@NonNull ControlViewHolder holder, MotoControlComfortData item, int position) {
        // Any key other than "heatHandlebar" gets the seat icon.
        if (TextUtils.equals(item.getKey(), "heatHandlebar")) {
            holder.iconImage.setImageResource(R.drawable.ic_icon_control_handle_block);
        } else {
            holder.iconImage.setImageResource(R.drawable.ic_icon_control_seat_block);
        }
        // Levels 1, 2 and 3 select increasingly strong colors, for example level 2 gives
        // clr_ee8432. Level 0, negative values and anything above 3 keep bg_disable_color.
        int color = R.color.bg_disable_color;
        switch (item.getLevel()) {
            case 1:
                color = R.color.clr_eeae32;
                break;
            case 2:
                color = R.color.clr_ee8432;
                break;
            case 3:
                color = R.color.clr_ff4c24;
                break;
        }
        // The resolved color is wrapped in a ColorDrawable and set as the image of the circle
        // view, so the color fills the circle instead of a bitmap.
        holder.bgImage.setImageDrawable(new ColorDrawable(ResourcesUtils.getColor2(color)));
    }

    public static class ControlViewHolder extends BaseIovViewHolder {

        public CircleImageView bgImage;
        public ImageView iconImage;

        public ControlViewHolder(@NonNull View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.iv_motorcycle_control_bg);
            iconImage = itemView.findViewById(R.id.iv_motorcycle_control_icon);
        }
    }
}
