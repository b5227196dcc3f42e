/*
 * Paging adapter that tracks selected items, in single or multiple mode, by handling its own item
 * clicks. Selection is stored as item objects in selectedItems and tested with contains.
 * Subclasses can read isSelected while binding, together with the two static icon ids, and
 * onSelectionChanged is the hook called after each change.
 */
package com.raltarex.motor.lib.paging.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.raltarex.motor.lib.paging.R;
import com.raltarex.motor.lib.paging.holder.BaseViewHolder;
import com.raltarex.motor.lib.paging.listener.OnItemClickListener;
import com.raltarex.motor.lib.paging.utils.ViewHolderBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择
 */
public abstract class BaseSelectPagingAdapter<Model, VH extends BaseViewHolder>
        extends BasePagingAdapter<Model,VH>
        implements OnItemClickListener<Model> {

    /**
     * -1 until the first selection in single mode.
     */
    public int lastSelectedPosition = -1;
    public boolean singleSelect;
    /**
     * Cap on the selection size in multiple mode; an add that goes past it is undone.
     */
    public int maxSelectCount = 100000;//默认给个大数
    public List<Model> selectedItems = new ArrayList<>();
    public static int selectedIconRes = R.drawable.ic_choice_sel;
    public static int defaultIconRes = R.drawable.ic_choice_def;

    public BaseSelectPagingAdapter(@LayoutRes int layoutId) {
        super(layoutId);
        // The adapter is its own click listener, set here so it exists before any holder is
        // created.
        setOnItemClickListener(BaseSelectPagingAdapter.this::onItemClick);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root gets match-parent width and wrap-content height
        // in place of its own layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), null, false);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 注入
        VH vh = ViewHolderBinding.createViewHolder(BaseSelectPagingAdapter.this,v);
        bindClickListeners(vh, viewType);
        return vh;
    }

    /**
     * 是否已选中
     */
    public boolean isSelected(int position) {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return false;
        }
        Model data = getItem(position);
        if (data == null) {
            return false;
        }

        // Membership uses Model's equals, so matching depends on how Model defines it.
        return selectedItems.contains(data);
    }

    public void onSelectionChanged(){

    }

    @Override
    public void onItemClick(View view, int i, Model model) {
        boolean selected = isSelected(i);
        // In single mode, clicking the already selected row does nothing, so a row cannot be
        // deselected this way.
        if(singleSelect && selected){
            return;
        }
        //单选
        if (singleSelect) {
            //移除之前的
            selectedItems.clear();
            //添加当前选择的
            selectedItems.add(model);
            //刷新
            notifyItemChanged(lastSelectedPosition);//上一个
            // Example: selecting row 3 and then row 5 leaves selectedItems as [item5], redraws
            // rows 3 and 5, and sets lastSelectedPosition to 5.
            notifyItemChanged(i);//当前
            onSelectionChanged();
            lastSelectedPosition = i;//记录最后选中的
        } else {
            // Toggle: a selected item is removed, otherwise it is added.
            if (isSelected(i)) { // 已经选择
                selectedItems.remove(model);
            } else {
                selectedItems.add(model);
            }
            // Example with maxSelectCount 2: a third add makes the size 3, so it is removed again
            // and a toast shows; a removal can never pass the cap.
            if (selectedItems.size() > maxSelectCount) {
                selectedItems.remove(model); // 超出最大数量
                Toast.makeText(view.getContext(), "最多选择" +maxSelectCount+"个", Toast.LENGTH_SHORT).show();
            }
            // Only the clicked row is redrawn.
            notifyItemChanged(i);
            onSelectionChanged();
        }
    }
}
