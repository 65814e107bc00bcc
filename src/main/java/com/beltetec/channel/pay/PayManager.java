/*
 * Process-wide holder of the payment in progress. The lazily created singleton keeps the callback
 * wrapper, order, channel and service data that channels and the WeChat result activity read back
 * later.
 */
package com.beltetec.channel.pay;

import android.app.Activity;

import config.PayConfig;

public abstract class PayManager {

	private static PayManager instance;

	/**
	 * Double-checked locking creates a DefaultPayManager once, on first use.
	 */
	public static PayManager getInstance() {
		if (instance == null) {
			synchronized (PayManager.class) {
				if (instance == null) {
					instance = new DefaultPayManager();
				}
			}
		}
		return instance;
	}

	MainThreadPayCallback callback;
	PayOrder order;
	private PayChannel channel;
	ServicePayData data;

	public abstract void init(Activity application);

	public abstract void pay(Activity activity,PayOrder order,PayCallback callback,Class<?> clazz,PayConfig config);

	MainThreadPayCallback getCallback() {
		// One MainThreadPayCallback lives for the manager; pay and release only swap its delegate.
		if (callback == null) {
			callback = new MainThreadPayCallback();
		}
		return callback;
	}

	PayOrder getOrder() {
		return order;
	}
	
	public PayChannel getChannel(){
		return channel;
	}
	
	ServicePayData getData() {
		return data;
	}
	
	public void setChannel(PayChannel channel) {
		this.channel = channel;
	}

	void setOrder(PayOrder order) {
		this.order = order;
	}

	void setData(ServicePayData data) {
		this.data = data;
	}
	
	void applyConfig(PayConfig config){}
	
	public abstract void release();
}
