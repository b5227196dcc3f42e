/*
 * Loads the country or region code list for the regional picker and passes it to the view. The
 * areaType parameter is "zh" when the app config reports debug mode, and "other" otherwise. The
 * view receives the list on success, and null on a failure response or an error.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.repo.PublicRepository;
import com.raltarex.motor.entity.account.CountryCodeBean;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.view.RegionalListView;

import java.util.HashMap;
import java.util.Map;

public class RegionalListPresenter extends ComIovPresenter<RegionalListView> {

    public void loadRegions() {
        // Debug mode is the only thing that decides between the two area types; no user or locale
        // input is used.
        String areaType = AppConfigUtils.getInstance().isDebugMode() ? "zh" : "other";
        Map<String, String> params = buildStringMap("areaType", areaType);
        PublicRepository.getInstance()
                .getCountryCodes(new HashMap<>(params))
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseListResponse<CountryCodeBean>>() {
                    @Override
                    public void onNext(BaseListResponse response) {
                        super.onNext(response);
                        // Only isSuccess is checked, not isSuccessWithData, so a successful
                        // response with no data passes getData() straight to the view.
                        if (isSuccess(response)) {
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
}
