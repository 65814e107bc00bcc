/*
 * WeChat response callback activity that adds nothing of its own and passes every response
 * straight to its base class.
 */
package com.prisavia.everyimage.wxapi;

import com.beltetec.lib.wx.WXCallBackActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信的界面回调
 */
public class WXEntryActivity extends WXCallBackActivity {

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
    }
}
