/*
 * Adapter for the geofence list. Each row shows a fence's name, its monitoring window, which
 * crossings raise alarms and its shape, along with an enable switch and edit and delete actions.
 * Those controls forward to listeners set by the owner and do nothing while their listener is
 * unset. When the list is empty, the base adapter shows the "no fence added" text, with an icon
 * top-margin value of 30.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.base.callback.OnDeleteListener;
import com.raltarex.motor.base.utils.SwitchUnitUtils;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.entity.ElectronicFenceBean;

import java.util.List;

/**
 * 功能说明 -- 电子围栏 适配器
 */
public class ElectronicFenceAdapter extends ComIovBaseAdapter<ElectronicFenceBean, ElectronicFenceAdapter.ElectronicFenceViewHolder> {

    private OnDeleteListener<ElectronicFenceBean> mOnDeleteListener;
    private OnSwitchOpenListener mOnSwitchOpenListener;
    private OnEditListener mOnEditListener;

    public ElectronicFenceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_electronic_fence_view;
    }

    @Override
    public int getEmptyIconMarginTop() {
        return 30;
    }

    @Override
    public int getEmptyText() {
        return R.string.notAddedFenceTxt;
    }

    @Override
    public ElectronicFenceViewHolder getViewHolder(View view) {
        return new ElectronicFenceViewHolder(view);
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        mOnEditListener = onEditListener;
    }

    public void setOnDeleteListener(OnDeleteListener<ElectronicFenceBean> onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    public void setOnSwitchOpenListener(OnSwitchOpenListener onSwitchOpenListener) {
        mOnSwitchOpenListener = onSwitchOpenListener;
    }

    @Override
    public void onBindView(@NonNull ElectronicFenceViewHolder viewHolder, ElectronicFenceBean holderBean, int position) {
        // A null or empty name shows as blank.
        viewHolder.nameText.setText(TextUtils.isEmpty(holderBean.getName()) ? "" : holderBean.getName());
        // All-day fences show a fixed label. Other fences join the start and end values as given,
        // for example 08:00-18:00.
        if (holderBean.isMonitorAllDay()) {
            viewHolder.timeText.setText(ResourcesUtils.getString2(R.string.allDayTxt));
        } else {
            viewHolder.timeText.setText(holderBean.getMonitorStartTime() + "-" + holderBean.getMonitorEndTime());
        }

        List<String> monitorTypeList = holderBean.getMonitorTypes();
        String monitorType = "";
        // Builds the alarm label from the IN and OUT codes. Both codes give enter/exit, one code
        // gives just its word, and no codes or a null list show "--".
        if (monitorTypeList != null) {
            if (monitorTypeList.contains("IN")) {
                monitorType += ResourcesUtils.getString2(R.string.enterTxt);
            }
            if (monitorTypeList.contains("OUT")) {
                if(!TextUtils.isEmpty(monitorType)){
                    monitorType += "/";
                }
                monitorType += ResourcesUtils.getString2(R.string.exitTxt);
            }
        }
        viewHolder.alarmTypeText.setText(TextUtils.isEmpty(monitorType) ? "--" : monitorType);

        String fenceType = "";
        // POINT fences are labelled circle plus a radius. The radius is multiplied by 0.001 before
        // unit formatting, so 500 becomes 0.5. Any other type, including null, is labelled
        // rectangle.
        if (TextUtils.equals(holderBean.getType(), "POINT")) {
            fenceType = ResourcesUtils.getString2(R.string.circleTxt) + "/";
            fenceType += SwitchUnitUtils.getInstance().formatWithUnit(holderBean.getRadius() * 0.001);
        } else {
            fenceType = ResourcesUtils.getString2(R.string.rectangleTxt);
        }
        viewHolder.fenceTypeText.setText(fenceType);

        // The delete click reports the bean and position captured when this row was bound.
        viewHolder.deleteText.setOnClickListener(v -> {
            if (mOnDeleteListener != null) {
                mOnDeleteListener.onItemDelete(holderBean, position);
            }
        });

        // The checked state is set before this bind's change listener is attached. That listener
        // therefore sees only later toggles, which it reports with the fence id.
        viewHolder.openSwitch.setChecked(holderBean.isEnable());
        viewHolder.openSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mOnSwitchOpenListener != null) {
                mOnSwitchOpenListener.onSwitchOpen(isChecked, holderBean.getId());
            }
        });

        viewHolder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEditListener != null) {
                    mOnEditListener.onEdit(holderBean);
                }
            }
        });
    }

    public static class ElectronicFenceViewHolder extends BaseIovViewHolder {
        public Switch openSwitch;
        public TextView nameText;
        public TextView timeText;
        public TextView alarmTypeText;
        public TextView fenceTypeText;
        public TextView editText;
        public TextView deleteText;

        public ElectronicFenceViewHolder(@NonNull View itemView) {
            super(itemView);
            // Rows are marked non-recyclable, so a holder is not reused for another item's
            // position.
            setIsRecyclable(false);
            openSwitch = itemView.findViewById(R.id.sv_fence_is_open);
            nameText = itemView.findViewById(R.id.tv_fence_item_name);
            fenceTypeText = itemView.findViewById(R.id.tv_fence_item_fence_type_value);
            timeText = itemView.findViewById(R.id.tv_fence_item_time_value);
            alarmTypeText = itemView.findViewById(R.id.tv_fence_item_alarm_type_value);
            editText = itemView.findViewById(R.id.tv_fence_item_edit);
            deleteText = itemView.findViewById(R.id.tv_fence_item_delete);
        }
    }

    public interface OnEditListener {
        void onEdit(ElectronicFenceBean holderBean);
    }

    /**
     * isOpen is the switch's new state, and fenceId is the bean's id.
     */
    public interface OnSwitchOpenListener {
        void onSwitchOpen(boolean isOpen, String fenceId);
    }
}
