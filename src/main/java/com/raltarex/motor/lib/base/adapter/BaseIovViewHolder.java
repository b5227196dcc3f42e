/*
 * Base row holder that binds subclass ButterKnife fields to the item view, keeps that view as
 * rootView, and offers empty attach and detach hooks.
 */
package com.raltarex.motor.lib.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseIovViewHolder extends RecyclerView.ViewHolder {
    public View rootView;

    public BaseIovViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }

    /**
     * 分离
     */
    public void onDetach() {

    }

    /**
     * 挂载
     */
    public void onAttach() {

    }
}
