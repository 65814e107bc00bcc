/*
 * One payment provider: pay starts a payment for an order and reports its outcome through the
 * callback.
 */
package com.beltetec.channel.pay;

import android.app.Activity;

public interface PayChannel {

	void pay(Activity activity, PayOrder order, PayCallback callback);
}
