/*
 * Entry point for the mine module's network calls. getInstance creates one MineRepository per
 * process, and that instance builds its IMineService once from ApiConstant.getBaseUrl. Each method
 * forwards to the matching service method. The Observables are returned untyped, so the value they
 * emit is the response type that IMineService declares.
 */
package com.raltarex.motor.mine.repo;

import com.raltarex.motor.base.authority.ApiConstant;
import com.raltarex.motor.lib.kernel.service.ServiceGenerator;
import com.raltarex.motor.mine.bean.EmergencyContactBean;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;

/**
 * Lazy process-wide singleton that hands out the mine service calls as raw Observables.
 */
public class MineRepository {

    public static volatile MineRepository instance;

    public static MineRepository getInstance() {
        // Double-checked locking. The unlocked check keeps later calls free of the lock. The
        // second check inside the lock stops two threads that both saw null from each creating an
        // instance. volatile makes the fully built object visible to other threads.
        if (instance == null) {
            synchronized (MineRepository.class) {
                if (instance == null) {
                    instance = new MineRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Built when the singleton is constructed, so the base URL is read once; a later change to
     * ApiConstant.getBaseUrl does not reach this final service.
     */
    public final IMineService service = ServiceGenerator.createService(IMineService.class, ApiConstant.getBaseUrl());

    public Observable getAppVersion() {
        return service.getAppVersion();
    }

    public Observable getEmergencyContacts(HashMap params) {
        return service.getEmergencyContacts(params);
    }

    public Observable addEmergencyContact(EmergencyContactBean contact) {
        return service.addEmergencyContact(contact);
    }

    public Observable deleteEmergencyContact(HashMap params) {
        return service.deleteEmergencyContact(params);
    }

    public Observable getLanguages() {
        return service.getLanguages();
    }

    public Observable setLanguage(HashMap params) {
        return service.setLanguage(params);
    }

    public Observable updateUserInfo(HashMap params) {
        return service.updateUserInfo(params);
    }

    public Observable getPortraitList() {
        return service.getPortraitList();
    }
}
