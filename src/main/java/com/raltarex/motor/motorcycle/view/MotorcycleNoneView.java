/*
 * Screen shown when no motorcycle is bound. It offers pull-to-refresh, which ends the animation
 * and broadcasts a MotorcycleRefreshEvent, and a button that routes to the vehicle binding page.
 */
package com.raltarex.motor.motorcycle.view;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MotorcycleNoneView extends ComBaseIovView implements OnRefreshLoadMoreListener {

    @BindView(R2.id.srl_base_content)
    protected SmartRefreshLayout mRefreshLayout;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_motorcycle_none_view;
    }

    @Override
    public void onComplete() {
        // Only pull-down refresh is allowed, with load-more and overscroll bounce off; registering
        // this class as the listener is what routes the pull to onRefresh.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both indicators are finished before the event is posted, so the spinner stops without
        // waiting for whoever handles the event.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        RxBus.getInstance().post(new MotorcycleRefreshEvent());
    }

    @OnClick(R2.id.btn_motorcycle_go_to_bind)
    public void onClickGoToBind() {
        ARouter.getInstance()
                .build("/vehicle/bind")
                .navigation();
    }

    @OnClick(R2.id.btn_motorcycle_virtual)
    public void onClickVirtual() {

    }
}
