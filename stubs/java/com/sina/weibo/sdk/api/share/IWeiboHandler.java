// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: the handler Weibo
// answers are delivered to.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
