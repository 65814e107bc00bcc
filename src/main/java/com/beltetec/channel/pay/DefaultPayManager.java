/*
 * Default PayManager: pay records the callback and order, then creates the channel class by
 * reflection and starts it. release clears that state so later results are dropped.
 */
package com.beltetec.channel.pay;

import android.app.Activity;

import config.PayConfig;

class DefaultPayManager extends PayManager {

    @Override
    public void init(Activity application) {

    }


    @Override
    public void release() {
        getCallback().setDelegate(null);
        setOrder(null);
        setData(null);
        setChannel(null);
    }

    @Override
    public void pay(Activity activity, PayOrder order, PayCallback callback, Class<?> clazz, PayConfig config) {
        getCallback().setDelegate(callback);
        setOrder(order);
        applyConfig(config);
        try {
            // Needs a PayChannel type with a public no-arg constructor. Any exception here,
            // including one thrown synchronously by channel.pay, is reported as an unsupported
            // channel. The channel is stored before it starts so the WeChat result activity can
            // find it.
            PayChannel channel = (PayChannel) clazz.newInstance();
            setChannel(channel);
            channel.pay(activity, order, getCallback());
        } catch (Exception e) {
            getCallback().onPayFail(order, new Throwable("not support channel"));
        }
    }
}
