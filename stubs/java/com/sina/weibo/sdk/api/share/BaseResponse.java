// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: the answer Weibo
// sends back, by code (0 done, 1 cancelled, else failed) and message.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
