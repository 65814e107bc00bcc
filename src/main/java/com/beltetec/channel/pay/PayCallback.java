/*
 * Receives the outcome of one payment: success with its order data, failure with a cause, or a
 * user cancel.
 */
package com.beltetec.channel.pay;

public interface PayCallback {

	void onPaySuccess(PayOrder order, ServicePayData data);

	void onPayFail(PayOrder order, Throwable error);

	void onPayCancel(PayOrder order);
}
