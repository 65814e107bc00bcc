/*
 * Receives WeChat Pay results. The activity feeds each incoming intent to IWXAPI, which calls back
 * onResp, and handlePay routes the response. A successful response triggers checkPaymentResult,
 * which reads the channel, data and callback that PayManager holds for the current payment and
 * verifies them on a background thread before reporting success.
 */
package com.beltetec.channel.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltetec.lib.wx.WeChatConfig;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXPayActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	
	private static void checkPaymentResult(){
		new Thread(){
			@Override
			public void run() {
				PayManager payManager = PayManager.getInstance();
				try {
					ServicePayData data = payManager.getData();
					// If the stored channel is not a BasePayChannel2, or there is none, an
					// exception follows; it is caught below and reported as onPayFail.
					BasePayChannel2 channel = (BasePayChannel2)payManager.getChannel();
					if(channel.verifyPayment(data)){
						payManager.getCallback().onPaySuccess(payManager.getOrder(), data);
					}
				} catch (Exception e) {
					payManager.getCallback().onPayFail(payManager.getOrder(), new Throwable("支付错误:"+e.getMessage()));
				}
			}
		}.start();
	}
	
	public static void handlePay(Activity act,BaseResp resp){
		// 如果是微信支付回调
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
			PayManager payManager = PayManager.getInstance();
			// Only ERR_OK leads to verification. User cancel maps to onPayCancel, and any other
			// code maps to onPayFail with a fixed message.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:{
					checkPaymentResult();
				}break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:{
					payManager.getCallback().onPayCancel(payManager.getOrder());
				}break;
				default: {
					payManager.getCallback().onPayFail(payManager.getOrder(),new Throwable("支付错误"));
				}break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WeChatConfig.getAppId(this));
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest result when the activity is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		handlePay(this,resp);
	}
}
