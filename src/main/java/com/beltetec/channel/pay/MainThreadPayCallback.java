/*
 * Forwards every pay result to a replaceable delegate on the main thread by posting to a Handler
 * on the main Looper.
 */
package com.beltetec.channel.pay;

import android.os.Handler;
import android.os.Looper;

class MainThreadPayCallback implements PayCallback{

	private Handler handler = new Handler(Looper.getMainLooper());
	private PayCallback delegate;
	
	public MainThreadPayCallback() {}
	
	public void setDelegate(PayCallback delegate){
		this.delegate = delegate;
	}
	
	@Override
	public void onPayCancel(final PayOrder order) {
		// The delegate is checked before posting and again when the Runnable runs. A result that
		// arrives after release, or while its post is still queued, is dropped instead of
		// delivered.
		if(delegate == null){
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				PayCallback current = delegate;
				if(current != null){
					current.onPayCancel(order);
				}
			}
		});
	}

	@Override
	public void onPayFail(final PayOrder order, final Throwable error) {
		if(delegate == null){
            return;
        }
		handler.post(new Runnable() {
			@Override
			public void run() {
				PayCallback current = delegate;
				if(current != null){
					current.onPayFail(order, error);
				}
			}
		});
	}

	@Override
	public void onPaySuccess(final PayOrder order, final ServicePayData data) {
		if(delegate == null){
            return;
        }
		handler.post(new Runnable() {
			@Override
			public void run() {
				PayCallback current = delegate;
				if(current != null){
					current.onPaySuccess(order, data);
				}
			}
		});
	}
}
