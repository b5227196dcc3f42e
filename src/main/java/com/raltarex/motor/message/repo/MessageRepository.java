package com.raltarex.motor.message.repo;

import com.raltarex.motor.base.authority.ApiConstant;
import com.raltarex.motor.lib.kernel.service.ServiceGenerator;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

/**
 * Lazy process-wide singleton that hands out the Retrofit service calls as raw Observables.
 */
public class MessageRepository {

    public static volatile MessageRepository instance;
    public static MessageRepository getInstance() {
        // Double-checked locking; volatile makes sure other threads see a fully built instance.
        if (instance == null) {
            synchronized (MessageRepository.class) {
                if (instance == null) {
                    instance = new MessageRepository();
                }
            }
        }
        return instance;
    }
    /**
     * Built once per instance with the base URL read at construction time.
     */
    public final IMessageService service = ServiceGenerator.createService(IMessageService.class, ApiConstant.getBaseUrl());


    public Observable batchRead(HashMap params) {
        return service.batchRead(params);
    }
    public Observable readAll() {
        return service.readAll();
    }
    public Observable getUnreadCount() {
        return service.getUnreadCount();
    }

    public Observable getMessagePage(HashMap params) {
        return service.getMessagePage(params);
    }
    public Observable getMessageSwitch() {
        return service.getMessageSwitch();
    }
    public Observable updateMessageSwitch(HashMap params) {
        return service.updateMessageSwitch(params);
    }
}
