/*
 * Reports one read of a story with a blocking call, so it must run off the main thread; network
 * failures reach the caller as IOException.
 */
package com.beltetec.czklibrary.server.api;

import com.beltetec.czklibrary.api.CzkClient;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 向服务器记一次作品的阅读 (在调用的线程里同步发送)
 */
public final class ReadReporter {

    private ReadReporter() {
    }

    public static void reportRead(String storyId) throws IOException {
        ResponseBody body = CzkClient.getApi().reportRead(storyId).execute().body();
        if (body != null) {
            body.close();
        }
    }
}
