/*
 * Shows a grid of avatar image URLs loaded with Glide and tracks at most one checked row by its
 * index. setCheckPos moves the highlight by refreshing only the old and new rows, onBindView shows
 * the selection background only on the checked index, and getCheckStr reads the URL back at that
 * index.
 */
package com.raltarex.motor.mine.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.mine.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * description:选择头像的adapter
 */

public class ChooseAvatarAdapter extends ComIovBaseAdapter<String, ChooseAvatarAdapter.AvatarViewHolder> {

    /**
     * Index of the checked row, -1 meaning none; being private, it changes only through
     * setCheckPos.
     */
    private int mCheckPos = -1;

    public ChooseAvatarAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the item at the checked position, or null with nothing checked (-1).
     */
    public String getCheckStr(){
        return mCheckPos == -1 ? null : getItem(mCheckPos);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_choose_avatar_item_view;
    }

    /**
     * Both the previous and the new index are refreshed so the old row hides its background and
     * the new one shows it; e.g. moving from 2 to 5 rebinds rows 2 and 5, while setting -1 only
     * rebinds the old row.
     */
    public void setCheckPos(int pos) {
        int old = this.mCheckPos;
        this.mCheckPos = pos;

        if (old != -1) {
            notifyItemChanged(old);
        }
        if (mCheckPos != -1) {
            notifyItemChanged(mCheckPos);
        }
    }

    @Override
    public AvatarViewHolder getViewHolder(View view) {
        return new AvatarViewHolder(view);
    }

    @Override
    public void onBindView(@NonNull AvatarViewHolder holder, String bean, int position) {
        // INVISIBLE rather than GONE keeps each cell the same size whether or not it is checked.
        holder.selectBg.setVisibility(position == mCheckPos ? View.VISIBLE : View.INVISIBLE);
        Glide.with(getmContext()).load(bean).into(holder.avatarImg);
    }


    @Override
    public boolean isUseEmpty() {
        return false;
    }

    public class AvatarViewHolder extends BaseIovViewHolder {

        public View selectBg;
        public QMUIRadiusImageView2 avatarImg;

        public AvatarViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            selectBg = itemView.findViewById(R.id.view_choose_avatar_select_bg);
            avatarImg = itemView.findViewById(R.id.view_choose_avatar_select_img);

        }
    }
}
