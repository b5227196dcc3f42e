/*
 * Shows PinFunctionBean items as a name with a switch. Toggling the switch writes the new state
 * straight into the bean, so the adapter's own list carries the user's choices for whoever reads
 * it later.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.PinFunctionBean;

public class PinFunctionAdapter extends ComIovBaseAdapter<PinFunctionBean, PinFunctionAdapter.PinFunctionViewHolder> {

    public PinFunctionAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public boolean isUseEmpty() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_hold_pin_function_set;
    }

    @Override
    public PinFunctionViewHolder getViewHolder(View root) {
        return new PinFunctionViewHolder(root);
    }

    @Override
    public void onBindView(@NonNull PinFunctionViewHolder viewHolder, PinFunctionBean itemData, int position) {
        viewHolder.nameView.setText(itemData.getName());
        viewHolder.switchView.setChecked(itemData.isStatus());
        viewHolder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> itemData.setStatus(isChecked));
    }

    public static class PinFunctionViewHolder extends BaseIovViewHolder {

        public TextView nameView;
        public Switch switchView;

        public PinFunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
            // item. Together with the order in onBindView, where setChecked runs before the new
            // listener is attached, this keeps a leftover listener from writing one item's state
            // into another item's bean.
            setIsRecyclable(false);
            this.nameView = itemView.findViewById(R.id.tv_pin_function_name);
            this.switchView = itemView.findViewById(R.id.switch_pin_function_status);
        }
    }

}
