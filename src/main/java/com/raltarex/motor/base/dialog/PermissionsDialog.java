/*
 * Shows a bottom-sheet dialog that explains one permission and offers a button to grant it or to
 * open settings. Both constructors inflate the layout and bind its views with ButterKnife, so the
 * setters can be called straight after construction. setPermissionTips fills the image, title and
 * body from resource ids. The submit click dismisses the dialog and then notifies the
 * OnClickSubmitListener, while the close icon only dismisses.
 */
package com.raltarex.motor.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.R2;
import com.raltarex.motor.lib.utils.ResourcesUtils;

/**
 * 权限弹窗
 */
public class PermissionsDialog extends AppCompatDialog {
    @BindView(R2.id.iv_permissions_tip_img)
    ImageView mIvHeadImg;
    @BindView(R2.id.tv_sys_permission_title)
    TextView mTvTipTitle;
    @BindView(R2.id.tv_sys_permission_content)
    TextView mTvTipContent;
    @BindView(R2.id.btn_sys_permission_submit)
    TextView mTvSubmit;

    /**
     * Optional; while it is null the submit button just closes the dialog.
     */
    public OnClickSubmitListener submitListener;

    public PermissionsDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView();
    }

    public PermissionsDialog(Context context, int themeId) {
        super(context, themeId);
        initView();
    }

    private void initView() {
        // 获取Dialog布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permissions_show_view, null);
        // Binds the @BindView fields and @OnClick handlers to the inflated view, so they are set
        // before the view becomes the content.
        ButterKnife.bind(this, view);

        // 定义Dialog布局和参数
        setContentView(view);
        Window dialogWindow = getWindow();
        // Without a window, the layout parameters below are skipped, but the content is already
        // set.
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Full width and content height, anchored to the bottom by the gravity above, give the
        // dialog its bottom-sheet shape.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Reassigning the same attributes object pushes the changed parameters to the window.
        dialogWindow.setAttributes(dialogWindow.getAttributes());
    }

    public void setHeadImage(int res) {
        mIvHeadImg.setImageResource(res);
    }

    public void setOnClickSubmitListener(OnClickSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * All int arguments are resource ids. The title becomes "<permission name>-<state>", where the
     * state is authorizedTxt when isOpen is true and unauthorizedTxt otherwise. isAppInfo picks
     * toSystemSetTxt for the button instead of toAuthorizationBtn.
     */
    public void setPermissionTips(int headImgId,
                                  int permissionNameId,
                                  int tipId,
                                  boolean isOpen,
                                  boolean isAppInfo) {

        mIvHeadImg.setImageResource(headImgId);
        mTvTipContent.setText(ResourcesUtils.getString2(tipId));
        StringBuilder builder = new StringBuilder();
        builder.append(ResourcesUtils.getString2(permissionNameId));
        builder.append("-");
        builder.append(ResourcesUtils.getString2(isOpen ? R.string.authorizedTxt : R.string.unauthorizedTxt));
        mTvTipTitle.setText(builder.toString());
        mTvSubmit.setText(ResourcesUtils.getString2(isAppInfo ? R.string.toSystemSetTxt : R.string.toAuthorizationBtn));
    }

    public void setTipTitle(String tips) {
        mTvTipTitle.setText(tips);
    }

    public void setTipContent(String tips) {
        mTvTipContent.setText(tips);
    }

    public void setSubmitText(String tips) {
        mTvSubmit.setText(tips);
    }

    @OnClick(R2.id.iv_permissions_close)
    public void onClickBack() {
        dismiss();
    }

    @OnClick(R2.id.btn_sys_permission_submit)
    public void onClickSubmit() {
        // Dismisses before calling the listener, so the listener runs with the dialog already
        // closing.
        dismiss();
        if (null != this.submitListener) {
            this.submitListener.onSubmit();
        }
    }

    public interface OnClickSubmitListener {
        void onSubmit();
    }
}
