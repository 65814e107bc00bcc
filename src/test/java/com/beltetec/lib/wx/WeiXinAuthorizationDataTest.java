package com.beltetec.lib.wx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The WeChat log in reads its token answer, which carries no unionid for an app not bound to the open platform. */
@RunWith(RobolectricTestRunner.class)
public class WeiXinAuthorizationDataTest {
    @Test
    public void aTokenAnswerWithoutUnionidStillLogsIn() {
        String answer = "{\"access_token\":\"ACCESS\",\"expires_in\":7200,\"refresh_token\":\"REFRESH\","
                + "\"openid\":\"OPENID\",\"scope\":\"snsapi_userinfo\"}";
        assertEquals("OPENID", WeiXinAuthorizationData.parse(answer).getOpenId());
        assertEquals("OPENID", com.beltetec.third.data.WeiXinAuthorizationData.fromJson(answer).getOpenid());
    }
}
