package com.raltarex.motor.message.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.message.repo.MessageRepository;
import com.raltarex.motor.message.view.MessageSetView;

import java.util.HashMap;

/**
 * Reads and writes the per-type receive switches on the server.
 */
public class MessageSetPresenter extends ComIovPresenter<MessageSetView> {




    public void loadSwitches() {

        MessageRepository.getInstance().getMessageSwitch()
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<HashMap<String, Object>>>() {
                    @Override
                    public void onNext(BaseResponse<HashMap<String, Object>> response) {
                        super.onNext(response);
                        // isSuccessWithData is used because showSwitchStates needs the map; a
                        // success with no data counts as an error here.
                        final boolean success = isSuccessWithData(response);
                        if (success) {
                            view.showSwitchStates(response.getData());
                        } else {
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


    /**
     * type is one of the server keys such as "sysNotice", and receive is the new switch state.
     */
    public void updateSwitch(final String type, final boolean receive) {

        // No onError override, so a failed update only reaches SimpleObserver, and the switch
        // stays in its new position.
        MessageRepository.getInstance().updateMessageSwitch(buildMap("messageTypeEnum", type, "status", receive))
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
                });
    }

}
