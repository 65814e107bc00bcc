/*
 * Process-wide holder for the OAuth client id, secret and application context, plus a
 * ClientTokenData that fetches and keeps the client token. init must succeed before
 * refreshClientToken, which otherwise throws. getLocalToken and isLocalClientTokenExit read the
 * token data without that check.
 */
package com.beltetec.oacgclient;

import android.content.Context;

import c.x;

public class OacgClient {

    private Context mContext;
    private String client_id;
    private String client_secret;

    private ClientTokenData mClientTokenData = new ClientTokenData();

    private OacgClient() {

    }

    private static OacgClient sOacgClient = null;

    public static OacgClient getInstance() {
        synchronized (OacgClient.class) {
            if (sOacgClient == null) {
                sOacgClient = new OacgClient();
            }
            return sOacgClient;
        }
    }

    /**
     * 初始
     */
    public void init(Context appContext, String clentId, String clientSecret) {
        // Each argument is stored as soon as it passes its check, so a later null leaves the
        // earlier fields set; isInit still reports false until all three are non-null.
        if (appContext == null) {
            throw new IllegalArgumentException("ApplicationContext null point");
        }
        mContext = appContext;
        if (clentId == null) {
            throw new IllegalArgumentException("CLIENT_ID value not found");
        }
        client_id = clentId;
        if (clientSecret == null) {
            throw new IllegalArgumentException("CLIENT_SECRET value not found");
        }
        client_secret = clientSecret;
    }


    /**
     * 初始
     */
    public void init(Context appContext, String clentId, String clientSecret, x httpClient) {
        init(appContext, clentId, clientSecret);
        // Runs only after the three-argument init returns without throwing, so a failed init
        // leaves the token data's HTTP client unchanged.
        mClientTokenData.setHttpClient(httpClient);
    }

    public Context getContext() {
        return mContext;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    /**
     * 初始化token数据
     */
    public boolean refreshClientToken() {
        if (isInit()) {
            // Passes the stored id and secret to requestToken and returns its boolean result.
            return mClientTokenData.requestToken(getClient_id(), getClient_secret());
        } else {
            throw new IllegalArgumentException("OACG_Client is not init");
        }
    }


    /**
     * 获取本地客户端token
     *
     * @return access_token
     */
    public String getLocalToken() {
        return mClientTokenData.getAccessToken();
    }

    /**
     * 检查 本地是否存在客户端token
     *
     * @return token是否存在
     */
    public boolean isLocalClientTokenExit() {
        return mClientTokenData.hasToken();
    }


    private boolean isInit() {
        return !(mContext == null || client_id == null || client_secret == null);
    }


}
