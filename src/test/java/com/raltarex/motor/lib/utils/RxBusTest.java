/*
 * Checks that RxBus delivers each posted event only to subscribers of its class, and that a
 * disposed subscriber gets nothing more. assertValuesOnly also fails on any error or completion.
 */
package com.raltarex.motor.lib.utils;

import com.raltarex.motor.lib.utils.rx.RxBus;

import org.junit.Test;

import io.reactivex.rxjava3.observers.TestObserver;

public class RxBusTest {

    @Test
    public void postReachesTheSubscribersOfItsTypeOnly() {
        TestObserver<String> strings = RxBus.getInstance().toObservable(String.class).test();
        TestObserver<Integer> numbers = RxBus.getInstance().toObservable(Integer.class).test();

        RxBus.getInstance().post("hello");
        RxBus.getInstance().post(7);
        strings.dispose();
        RxBus.getInstance().post("after dispose");

        strings.assertValuesOnly("hello");
        numbers.assertValuesOnly(7);
    }
}
