/*
 * Lists languages with a display name and a check box and keeps the checked language by its lang
 * code rather than by index. A row tap, wired in the constructor, calls setCheckLanguage with that
 * row's code; setCheckLanguage finds the old and new rows by linear search and refreshes just
 * those two, and onBindView ticks a box when its code matches. Because the selection is stored as
 * a code, it can be set before the data arrives, and getCheckLanguageBean resolves it against the
 * current list.
 */
package com.raltarex.motor.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarex.motor.base.adapter.ComIovBaseAdapter;
import com.raltarex.motor.entity.app.LanguageBean;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.mine.R;

/**
 * description:ChooseLanguageActivity的adapter
 * 
 */

public class LanguageAdapter extends ComIovBaseAdapter<LanguageBean, LanguageAdapter.LanguageViewHolder> {
    /**
     * Checked lang code, null when nothing is checked; it may name a code absent from the list, in
     * which case no row is ticked and getCheckLanguageBean returns null.
     */
    private String mCheckLanguage;

    public LanguageAdapter(Context context) {
        super(context);

        // Every row tap selects that row's language; tapping the checked row again changes nothing
        // because setCheckLanguage returns early on an equal code.
        setOnItemClickListener((bean, position) -> setCheckLanguage(bean.getLang()));
    }

    /**
     * 获取语言在列表中的位置下标
     *
     * @param language 要获取的语言标识
     * @return 结果下标，-1 表示没找到
     */
    private int getLanguageIndex(String language) {
        if (TextUtils.isEmpty(language) || mData == null) {
            return -1;
        }

        // Linear search returning the first match, so with duplicate codes only the first such row
        // is found.
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(mData.get(i).getLang(), language)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 获取当前勾选的语言
     *
     * @return 当前勾选的语言，null 表示未选择
     */
    public String getCheckLanguage() {
        return mCheckLanguage;
    }

    /**
     * 获取当前勾选的语言 bean
     *
     * @return 当前勾选的语言 bean，null 表示未选择
     */
    public LanguageBean getCheckLanguageBean() {
        int index = getLanguageIndex(mCheckLanguage);
        if (index != -1) {
            return mData.get(index);
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_choose_language_item_view;
    }

    /**
     * 设置当前要勾选的语言，不检测当前是否有该选项
     *
     * @param language 要设置的语言
     */
    public void setCheckLanguage(String language){
        // Setting the code that is already checked, including null over null, returns without any
        // refresh.
        if(TextUtils.equals(language,mCheckLanguage)){
            return;
        }

        // Both indexes are looked up before the field changes, since the old one is found from the
        // current value; e.g. going from "en" at row 0 to "fr" at row 2 refreshes rows 0 and 2.
        int newIndex = getLanguageIndex(language);
        int oldIndex = getLanguageIndex(mCheckLanguage);

        this.mCheckLanguage = language;

        if (oldIndex != -1) {
            notifyItemChanged(oldIndex);
        }
        if (newIndex != -1) {
            notifyItemChanged(newIndex);
        }
    }


    @Override
    public LanguageViewHolder getViewHolder(View view) {
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindView(@NonNull LanguageViewHolder holder, LanguageBean bean, int position) {

        holder.nameText.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());

        // The box state comes only from this comparison on each bind.
        holder.checkBox.setChecked(TextUtils.equals(bean.getLang(), mCheckLanguage));
    }


    public static class LanguageViewHolder extends BaseIovViewHolder {

        public TextView nameText;
        public CheckBox checkBox;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_choose_language_item);
            checkBox = itemView.findViewById(R.id.check_choose_language_item);
            // With clicks and input off on the box, the row's item click is the only way to change
            // the selection.
            checkBox.setClickable(false);
            checkBox.setEnabled(false);
        }
    }
}
