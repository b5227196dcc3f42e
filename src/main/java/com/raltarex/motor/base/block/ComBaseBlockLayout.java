/*
 * Base block layout that gets its view from a layout resource id instead of building it in code,
 * binds ButterKnife fields, then passes the view to the subclass's bindView.
 */
package com.raltarex.motor.base.block;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.tencent.cloud.iov.block.BaseBlockLayout;

public abstract class ComBaseBlockLayout<T> extends BaseBlockLayout<T> {
    @Nullable
    @Override
    public View createView(ViewGroup parent) {
        return null;
    }

    @Override
    public final int getResource() {
        return getLayoutId();
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void initView(@Nullable View view) {
        // Binding comes first so the injected fields are already set when bindView runs.
        ButterKnife.bind(this, view);
        bindView(view);
    }

    public abstract void bindView(View view);
}
