/*
 * Fetches the NFC keys of a vehicle by VIN and updates the state of a single key. loadKeyList
 * passes the key list to the view. If the response is rejected or the request errors, it passes
 * null, so each load ends in exactly one showData call. updateKeyState sends the key id, VIN and
 * new dkState; on success it asks the view to autoRefresh, and otherwise it surfaces the response
 * error or the weak-signal message.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.NfcKeyBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.NFCKeyListView;

import java.util.HashMap;
import java.util.Map;

public class NFCKeyListPresenter extends ComIovPresenter<NFCKeyListView> {

    public void loadKeyList(String vin) {
        // The helper map is copied into a new HashMap before it is handed to the repository.
        Map<String, String> params = buildStringMap("vin", vin);
        MotoRepository.getInstance()
                .getNfcKeyList(new HashMap<>(params))
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseListResponse<NfcKeyBean>>() {
                    @Override
                    public void onNext(BaseListResponse response) {
                        super.onNext(response);
                        // A response rejected by isSuccessWithData reaches the view as null rather
                        // than as a list.
                        if (isSuccessWithData(response)) {
                            view.showData(response.getData());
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

    public void updateKeyState(String keyId, String vin, int dkState) {
        // dkState goes into an Object-valued map as an int, unlike the all-string map in
        // loadKeyList.
        Map<String, Object> params = buildMap("keyId", keyId, "vin", vin, "dkState", dkState);
        MotoRepository.getInstance()
                .updateNfcState(new HashMap<>(params))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            view.autoRefresh();
                        } else {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }
}
