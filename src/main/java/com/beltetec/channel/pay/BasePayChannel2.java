/*
 * Base for pay channels: it declares how a channel builds its order data and offers verifyPayment,
 * which delegates to checkPayData and returns true.
 */
package com.beltetec.channel.pay;

import java.io.IOException;

public abstract class BasePayChannel2 {
    
	public boolean verifyPayment(ServicePayData data) throws IOException{
		return checkPayData(data);
	}
    public static boolean checkPayData(ServicePayData data) throws IOException{
        return true;
    }
    protected abstract ServicePayData createPayData(PayOrder order) throws IOException;

}
