/*
 * Shows a list in which each row is a MultipleFormTextView built in code rather than inflated from
 * a layout, and binding hands the row's entity to that view.
 */
package com.raltarex.motor.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.raltarex.motor.lib.base.adapter.BaseIovAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.uikit.widget.textview.multiple.MultipleFormTextEntity;
import com.raltarex.motor.lib.uikit.widget.textview.multiple.MultipleFormTextView;

public class MultipleFormTextAdapterAdapter extends BaseIovAdapter<MultipleFormTextEntity, MultipleFormTextAdapterAdapter.MultipleFormTextAdapterViewHolder> {


    public MultipleFormTextAdapterAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public MultipleFormTextAdapterViewHolder getViewHolder(View view) {
        // Rows are created in onCreateItemViewHolder below, which does not go through this method.
        return null;
    }

    @Override
    public int getLayoutId() {
        // No layout resource is used; onCreateItemViewHolder builds the row view directly.
        return -1;
    }

    /**
     * The cast needs the holder's rootView to be the MultipleFormTextView passed in by
     * onCreateItemViewHolder.
     */
    @Override
    public void onBindView(@NonNull MultipleFormTextAdapterViewHolder holder, MultipleFormTextEntity item, int position) {
        ((MultipleFormTextView) holder.rootView).setEntity(item);
    }


    @NonNull
    @Override
    public MultipleFormTextAdapterViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is built with the parent's context so it uses the list's theme; no layout
        // params are set on it here.
        MultipleFormTextView multipleFormTextView = new MultipleFormTextView(parent.getContext());
        return new MultipleFormTextAdapterViewHolder(multipleFormTextView);
    }

    public static class MultipleFormTextAdapterViewHolder extends BaseIovViewHolder {

        /**
         * The holder keeps no child view references, because binding goes through the row view
         * itself.
         */
        public MultipleFormTextAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
