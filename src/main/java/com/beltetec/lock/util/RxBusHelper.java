/*
 * A static front for RxBus.get(). send uses the id-only overload when the payload is null, so
 * receivers get an event with no data.
 */
package com.beltetec.lock.util;

import oacg.com.rxbus.RxBus;

/**
 * RxBus 封装，统一代码中对总线的调用方式。
 */
public class RxBusHelper {
    public static void register(Object object) {
        RxBus.get().register(object);
    }

    public static void send(int busId, Object object) {
        if (object == null) {
            // A null payload is never passed to RxBus.
            RxBus.get().send(busId);
        } else {
            RxBus.get().send(busId, object);
        }
    }

    public static void unregister(Object object) {
        RxBus.get().unregister(object);
    }
}
