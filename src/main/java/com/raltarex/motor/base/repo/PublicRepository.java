/*
 * Holds one lazily created instance that builds the PublicService client against the API base URL
 * and forwards each call to it, returning the service's Observable unchanged. Callers reach it
 * through getInstance, where the double-checked lock on the volatile field keeps concurrent first
 * calls from creating two instances.
 */
package com.raltarex.motor.base.repo;

import com.raltarex.motor.base.authority.ApiConstant;
import com.raltarex.motor.lib.kernel.service.ServiceGenerator;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Use: 负责获取网络接口的PublicRepository
 */

public class PublicRepository {

    public static volatile PublicRepository instance;

    public final PublicService service;

    public PublicRepository() {
        // The base URL is read once here, so a later change of base URL does not reach this
        // instance's service.
        service = ServiceGenerator.createService(PublicService.class, ApiConstant.getBaseUrl());
    }

    public static PublicRepository getInstance() {
        if (instance == null) {
            synchronized (PublicRepository.class) {
                if (instance == null) {
                    instance = new PublicRepository();
                }
            }
        }
        return instance;
    }

    public Observable getCountryCodes(Map<String, Object> paramMap) {
        // Copies the caller's map into a HashMap because the query-map endpoint takes that type.
        return service.getCountryListByQuery(new HashMap<>(paramMap));
    }

    public Observable getCaptcha(Map<String, Object> params) {
        return service.getCaptcha(params);
    }

    public Observable getCurrentUser() {
        return service.getCurrentUser();
    }

    public Observable getCountryList() {
        return service.getCountryList();
    }

    public Observable scanQrCode(HashMap<String, Object> params) {
        return service.scanQrCode(params);
    }

    public Observable getPublicKey() {
        return service.getPublicKey();
    }

    public Observable logout() {
        return service.logout();
    }

    public Observable checkCaptcha(Map<String, Object> body) {
        return service.checkCaptcha(body);
    }
}
