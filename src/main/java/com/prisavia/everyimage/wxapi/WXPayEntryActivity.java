/*
 * WeChat payment result activity that calls finish on itself before letting the base class handle
 * the response.
 */
package com.prisavia.everyimage.wxapi;

import com.beltetec.channel.pay.BaseWXPayActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayEntryActivity extends BaseWXPayActivity {


    @Override
    public void onResp(BaseResp baseResp) {
      finish();
        super.onResp(baseResp);
    }
}
