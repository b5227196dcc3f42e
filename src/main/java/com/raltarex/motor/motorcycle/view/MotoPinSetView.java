/*
 * Shows a settings page whose list is a RecyclerView backed by PinFunctionAdapter. onComplete sets
 * up the list first and then runs initData. The back button finishes the page.
 */
package com.raltarex.motor.motorcycle.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.PinFunctionAdapter;
import com.raltarex.motor.motorcycle.presenter.MotoPinSetPresenter;

public class MotoPinSetView extends ComBaseIovView<MotoPinSetPresenter> {

    @BindView(R2.id.rv_motorcycle_set_view_select_list)
    RecyclerView mRvFunctionName;

    public PinFunctionAdapter functionAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_motorcycle_pin_set_view;
    }

    @Override
    public void onComplete() {
        // initRecyclerView runs first so that functionAdapter already exists when initData runs.
        initRecyclerView();
        initData();
    }

    /**
     * 初始化 RecyclerView
     */
    public final void initRecyclerView() {
        // The list scrolls vertically. The adapter is kept in a field so that other methods can
        // reach it after setup.
        mRvFunctionName.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.functionAdapter = new PinFunctionAdapter(getActivity());
        mRvFunctionName.setAdapter(this.functionAdapter);
    }

    private void initData(){
    }

    @OnClick(R2.id.iv_motorcycle_set_view_back)
    public void onClickBack(){
        this.finish();
    }

    @OnClick(R2.id.rb_motorcycle_set_confirm)
    public void onClickConfirm(){
    }
}
