/*
 * Bottom sheet listing the actions allowed for one NFC key, built from the key's state while the
 * dialog is constructed. loadOperations picks the operation types, and addOperationButton inflates
 * one row per type into the container. Tapping a row reports its type to the listener and closes
 * the dialog; cancel only closes it.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.NFCOperationType;
import com.raltarex.motor.motorcycle.entity.NfcKeyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: NFC操作按钮对话框
 */
public class NFCOperationDialog extends AppCompatDialog {
    
    public OnOperationClickListener listener;
    public NfcKeyBean nfcKey;
    
    @BindView(R2.id.ll_operation_container)
    LinearLayout mOperationContainer;
    
    /**
     * 操作点击监听器
     */
    public interface OnOperationClickListener {
        void onOperationSelected(NFCOperationType operationType);
    }
    
    public NFCOperationDialog(@NonNull Context context, NfcKeyBean nfcKey) {
        super(context, R.style.ActionSheetDialogStyle);
        // Must be assigned before setupView, because loadOperations reads it during construction.
        this.nfcKey = nfcKey;
        setupView();
    }
    
    private void setupView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_nfc_operation, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        
        // 加载操作按钮
        loadOperations();
        
        final Window window = getWindow();
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
    }
    
    /**
     * 加载可用的操作按钮
     */
    public final void loadOperations() {
        // With no key no rows are added, and only cancel remains.
        if (nfcKey == null) {
            return;
        }
        
        // 获取当前状态可执行的操作
        List<NFCOperationType> operations = new ArrayList<>();
        
        // ACTIVE yields freeze then revoke, and FROZEN yields unfreeze then revoke. Any other
        // state leaves the list empty.
        NfcKeyBean.DKState currentState = nfcKey.getDkStateEnum();
        if (currentState == NfcKeyBean.DKState.ACTIVE) {
            // 激活状态可以：冻结、作废
            operations.add(NFCOperationType.FREEZE);
            operations.add(NFCOperationType.REVOKE);
        } else if (currentState == NfcKeyBean.DKState.FROZEN) {
            // 冻结状态可以：解冻、作废
            operations.add(NFCOperationType.UNFREEZE);
            operations.add(NFCOperationType.REVOKE);
        }
        
        // 创建按钮
        for (NFCOperationType operation : operations) {
            // Rows are appended and never cleared, so a second call to loadOperations adds a
            // duplicate set below the first.
            addOperationButton(operation);
        }
    }
    
    /**
     * 添加操作按钮
     */
    public final void addOperationButton(NFCOperationType operationType) {
        // Passing the container with attachToRoot false gives the row the container's layout
        // params without attaching it. addView below does the attaching.
        View buttonView = LayoutInflater.from(getContext()).inflate(R.layout.item_nfc_operation_btn, mOperationContainer, false);
        TextView textView = buttonView.findViewById(R.id.tv_operation_text);
        
        // getDescriptionResId returns an int, so the resource-id overload of setText resolves the
        // string.
        textView.setText(operationType.getDescriptionResId());
        // The lambda captures this row's type, so each row reports its own operation.
        buttonView.setOnClickListener(v -> onOperationClick(operationType, v));
        
        mOperationContainer.addView(buttonView);
    }
    
    /**
     * 操作点击
     */
    public final void onOperationClick(NFCOperationType operationType, View view) {
        // The listener is read at tap time, so setting it after construction still takes effect.
        if (null != listener) {
            listener.onOperationSelected(operationType);
        }
        dismiss();
    }
    
    @OnClick(R2.id.tv_cancel)
    public void onClickCancel() {
        dismiss();
    }
    
    /**
     * 设置点击监听器
     */
    public void setListener(OnOperationClickListener listener) {
        this.listener = listener;
    }
}
