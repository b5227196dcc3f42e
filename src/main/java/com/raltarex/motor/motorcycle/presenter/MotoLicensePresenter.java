/*
 * Changes a vehicle's plate number. `validatePlateNo` encrypts the plate through `encipher`, and
 * the callback hands the result to `savePlateNo`, which forwards it to `submitPlateNo`. That
 * method sends `vid` and `plateNo` to the repository. Success calls `onModifySuccess`, a server
 * failure shows the response error, and a transport error shows the weak-signal message.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.MotoLicenseView;

public class MotoLicensePresenter extends PasswordBasePresenter<MotoLicenseView> {
    /**
     * A plain pass-through: the value must already be encrypted, since nothing here encrypts it.
     */
    public final void savePlateNo(String vehicleId, String encryptedPlateNo) {
        submitPlateNo(vehicleId, encryptedPlateNo);
    }

    public final void submitPlateNo(String vehicleId, String encryptedPlateNo) {
        MotoRepository.getInstance()
                .setPlateNumber(buildStringMap("vid", vehicleId, "plateNo", encryptedPlateNo))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse base) {
                        super.onNext(base);
                        if (isSuccess(base)) {
                            view.onModifySuccess();
                        } else {
                            showResponseError(base);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });

    }

    public void validatePlateNo(String vehicleId, String plateNo) {
        // The only step in this class that encrypts, so callers should start here rather than at
        // `savePlateNo`.
        encipher(plateNo, encryptedPlateNo -> savePlateNo(vehicleId, encryptedPlateNo));
    }
}
