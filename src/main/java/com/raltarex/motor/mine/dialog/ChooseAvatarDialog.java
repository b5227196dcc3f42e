/*
 * Shows a bottom sheet with a large preview image and a four-column grid of avatar URLs. Tapping a
 * cell checks it in ChooseAvatarAdapter and loads it into the preview, and submit passes the
 * checked URL to SubmitListener before dismissing. Views are bound by ButterKnife in initView,
 * which has to happen before initAdapter reads the grid field. setAvatarData replaces the list
 * and, if the current avatar is in it, preselects and previews it.
 */
package com.raltarex.motor.mine.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.R2;
import com.raltarex.motor.mine.adapter.ChooseAvatarAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

/**
 * description:选择“我”的头像DIalog
 */

public class ChooseAvatarDialog extends AppCompatDialog {

    @BindView(R2.id.iv_moto_choose_avatar_img)
    QMUIRadiusImageView2 mIvHeadImg;
    @BindView(R2.id.rv_moto_choose_avatar_content)
    RecyclerView mRvAvatarContent;

    public ChooseAvatarAdapter avatarAdapter;

    /**
     * Optional; when it is null, submit only closes the dialog.
     */
    public SubmitListener submitListener;

    public ChooseAvatarDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);

        initView();
    }

    public ChooseAvatarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        initView();
    }


    /**
     * 初始化views
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_choose_avatar_view, null);
        // Binding runs before initAdapter, which uses mRvAvatarContent, and looks the views up in
        // the inflated contentView.
        ButterKnife.bind(this,contentView);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            // Without a window the layout and initAdapter are both skipped, leaving avatarAdapter
            // null, which setAvatarData checks for.
            return;
        }
        dialogWindow.setGravity(Gravity.BOTTOM);
        //显示布局铺满屏幕宽度
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        //初始化adapter等
        initAdapter();
    }

    public final void initAdapter() {
        // Four avatars per row.
        GridLayoutManager gridLayout = new GridLayoutManager(getContext(), 4);
        mRvAvatarContent.setLayoutManager(gridLayout);

        avatarAdapter = new ChooseAvatarAdapter(getContext());
        mRvAvatarContent.setAdapter(avatarAdapter);

        //调用的地方调用setAvatarData方法传递数据源
        //使用传递的数据源更新adapter的数据源

        //item点击之后改变头像显示变化
        avatarAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String bean, int position) {
                // Selection and preview change together on a tap; the URL is read back on submit
                // through getCheckStr.
                avatarAdapter.setCheckPos(position);
                Glide.with(getContext()).load(bean).into(mIvHeadImg);
            }
        });
    }

    /**
     * 设置头像列表数据
     */
    public void setAvatarData(List<String> avatars,String curAvatar) {
        if(null!= avatarAdapter){
            //更新数据
            avatarAdapter.setData(avatars);
            //更新图像显示
            if(!TextUtils.isEmpty(curAvatar)){
                // indexOf matches with equals, so curAvatar must equal a list entry exactly; if it
                // is not found, the check position and the preview are left as they were.
                if(!avatars.isEmpty()){
                    int index = avatars.indexOf(curAvatar);
                    if(index!=-1){
                        avatarAdapter.setCheckPos(index);
                        Glide.with(getContext()).load(curAvatar).into(mIvHeadImg);
                    }
                }
            }
        }
    }

    /**
     * 设置提交按钮的回调
     */
    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * 点击X关闭事件
     */
    @OnClick(R2.id.iv_moto_choose_avatar_close)
    public void onClickBack() {
        dismiss();
    }

    /**
     * 点击提交按钮事件
     */
    @OnClick(R2.id.btn_choose_avatar_submit)
    public void onClickSubmit() {
        if (submitListener != null) {
            // Passes null when no avatar has been checked; the dialog is dismissed either way.
            submitListener.onSubmit(avatarAdapter.getCheckStr());
        }
        dismiss();
    }


    /**
     * 提交回调
     */
    public interface SubmitListener {
        /**
         * 提交事件
         */
        void onSubmit(String strAvatar);
    }
}
