/*
 * Lists a vehicle's shared keys page by page and deletes single keys. Loading shows null in the
 * view on a rejected response, a response without data, or a network failure. Deleting tells the
 * view which row to drop, by the position the caller passed in. A failed delete shows an error and
 * leaves the list as it is.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.ShareKeyBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.ShareKeyListView;

import java.util.HashMap;

/**
 * 分享钥匙列表 Presenter
 */
public class ShareKeyListPresenter
        extends ComIovPresenter<ShareKeyListView> {

    /**
     * 加载分享钥匙列表
     */
    public void loadShareKeys(String vid, int pageNum) {
        // Uses the base class's default page size; the vehicle id is added as the only filter.
        HashMap<String, Object> params = buildDefaultPageParams(pageNum);
        params.put("vid", vid);
        MotoRepository.getInstance().getShareKeyPage(params)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BasePageResponse<ShareKeyBean>>() {
                    @Override
                    public void onNext(BasePageResponse<ShareKeyBean> response) {
                        super.onNext(response);
                        // Needs data as well as success, so a successful but empty reply is also
                        // shown as null.
                        if (isSuccessWithData(response)) {
                            view.showData(response.getDataList());
                        } else {
                            view.showData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showData(null);
                    }
                });
    }

    /**
     * 删除分享钥匙
     */
    public void deleteShareKey(String vid, String shareKeyId, int position) {
        // The server identifies the key by its id together with the vehicle id.
        MotoRepository.getInstance().removeShareKey(buildStringMap("id", shareKeyId, "vid", vid))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            // The position is the index captured when delete was called, so the
                            // row removed is whichever one sits at that index when the reply
                            // arrives.
                            view.removeItemAt(position);
                        } else {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Transport failures show the generic weak-signal message rather than
                        // details from the exception.
                        showWeakSignalMessage();
                    }
                });
    }
}
