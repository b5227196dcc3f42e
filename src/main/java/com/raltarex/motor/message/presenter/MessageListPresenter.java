package com.raltarex.motor.message.presenter;

import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.entity.msg.MessageBean;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.message.repo.MessageRepository;
import com.raltarex.motor.message.view.MessageListView;

import java.util.Collections;
import java.util.HashMap;

/**
 * Loads one page of messages of a single type and marks single messages read.
 */
public class MessageListPresenter extends ComIovPresenter<MessageListView> {


    /**
     * 加载 消息列表
     */
    public void loadMessagePage(final int pageNum, final String typeKey) {
        // messageType narrows the page to the type chosen on the home screen, such as
        // "faultNotice".
        HashMap<String, Object> map = buildDefaultPageParams(pageNum);
        map.put("messageType", typeKey);
        MessageRepository.getInstance().getMessagePage(map)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BasePageResponse<MessageBean>>() {
                    @Override
                    public void onNext(BasePageResponse<MessageBean> response) {
                        super.onNext(response);
                        final boolean success = isSuccess(response);
                        if (success) {
                            view.showData(response.getDataList());
                        } else {
                            // On a failed response or an error the view gets null, which lets the
                            // refresh finish without new rows.
                            view.showData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showData(null);
                    }
                });
    }



    public void markMessageRead(final String id) {

        // batchRead takes a list of ids, so one id is wrapped in a one-element list.
        MessageRepository.getInstance().batchRead(buildMap("ids", Collections.singletonList(id)))
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        final boolean success = isSuccess(response);
                        if (!success) {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showWeakSignalMessage();
                    }
                });
    }

}
