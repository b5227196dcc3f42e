/*
 * Holds one process-wide serialized PublishSubject; post pushes an event and toObservable filters
 * the stream by type.
 */
package com.raltarex.motor.lib.utils.rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * Event bus: what is posted reaches every subscriber of its type that is subscribed at that moment.
 */
public class RxBus {
    public static volatile RxBus instance;

    /**
     * Nothing is replayed, so events posted before a subscription are lost; toSerialized lets post
     * be called from several threads.
     */
    public final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        // Double-checked locking on the volatile field creates the instance only once.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType passes instances of subclasses as well.
        return bus.ofType(eventType);
    }
}
