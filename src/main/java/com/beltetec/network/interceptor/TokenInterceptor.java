/*
 * Adds bearer-token, signature and version-code headers to every request, turns non-401 error
 * replies with a JSON error body into ApiErrorException, and on a 401 refreshes the token and
 * retries once. The static isRefreshing flag and LOCK coordinate the refresh: the first thread to
 * handle a 401 starts a TokenRefreshTask, and all waiting requests are released by the task's
 * notifyAll. Failures in the send-and-retry step other than ApiErrorException come out as
 * NetworkException.
 */
package com.beltetec.network.interceptor;

import android.util.Log;

import com.beltetec.config.AppUrls;
import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.ApiErrorException;
import com.beltetec.network.error.NetworkException;
import com.beltetec.app.store.AppInfo;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.data.cbdata.CbErrorCode;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor extends CzkAuthInterceptor {

    @Override
    public String getClientToken()throws IOException {
        // Read from the superclass's UAA center; an IOException here leaves intercept directly,
        // outside the wrapping catch below.
        return getUaaCenter().getToken();
    }

    //上锁防止多次刷新 获取token
    private static volatile boolean isRefreshing = false;
    private final static Object LOCK = new Object();

    @Override
    protected boolean logEnable() {
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if(!isNetConnected()){
            throw new NetworkException(getNetDisMsg(), 404);
        }
        Request originalRequest = chain.request();
        //正在刷新token时 等待刷新完成
        if (isRefreshing) {
            synchronized (LOCK) {
                try {
                    if (isRefreshing) {
                        LOCK.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Read after any wait, so a request that arrived during a refresh is sent with the new
        // token.
        String clientToken=getClientToken();//有可能在別的進程刷新了  那麼token會發生變化 需要更新
        if(logEnable()) {
            Log.i("Interceptor_url", originalRequest.url().toString());
            Log.i("Interceptor_uid", LoginUtil.getUserId());
            Log.i("Interceptor_token", clientToken != null ? "***" : "null");
        }
        Request.Builder authorised = originalRequest.newBuilder()
        .removeHeader("Authorization")
        .addHeader("Authorization","bearer "+clientToken)
        .removeHeader("sign")
        .addHeader("sign",AppInfo.getSha1())
        .removeHeader("versioncode")
        .addHeader("versioncode",String.valueOf(AppUrls.getVersionCode()));

        if(closeEnable()){
            authorised.removeHeader("Connection")
                    .addHeader("Connection","close");
        }
        Request authedRequest = authorised.build();
        try {
            Response response = chain.proceed(authedRequest);

            // Only 401 starts a refresh. An empty error body gives null from Gson and the response
            // is returned; non-JSON text makes Gson throw, and the catch turns that into
            // NetworkException.
            if (response.code() != 401) {
                if (!response.isSuccessful()) {
                    // The body is peeked here, so on an error status the response can still be
                    // returned afterwards; a parseable error always becomes an exception.
                    String jsonError = response.peekBody(Long.MAX_VALUE).string();
                    if(logEnable())Log.i("Interceptor_error", jsonError);
                    CbErrorCode err = RetrofitClient.getGson().fromJson(jsonError, CbErrorCode.class);
                    if (err != null){
                        // This error code is also posted to MessageViewModel before the same
                        // exception is thrown.
                        if("illegal_app".equals(err.getError())){
                            //盗版信息
                           MessageViewModel.getInstance().postValue(
                                   "illegal_app",err.getError_description());
                        }
                        response.close();
                        throw new ApiErrorException(err);
                    }
                }
                return response;
            }

            //Token 过期
            response.close();
            synchronized (LOCK) {
                //判断是否刷新过
                if (!isRefreshing) {
                    // The task is started while LOCK is held, so it cannot reach notifyAll until
                    // this thread's wait releases the lock.
                    isRefreshing = true;
                    new Thread(new TokenRefreshTask()).start();
                }
                try {
                    if (isRefreshing) {
                        LOCK.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Built from authedRequest, so only Authorization changes; a second 401 on the retry
            // is returned as is, without another refresh.
            Request.Builder retry = authedRequest.newBuilder();
            retry.removeHeader("Authorization")
                    .addHeader("Authorization", "bearer " + getClientToken());
            Request retryRequest = retry.build(); //重新执行之前的请求
            return chain.proceed(retryRequest);
        }catch (Exception e){
            e.printStackTrace();
            if(e instanceof ApiErrorException){
                throw e;
            }
            throw new NetworkException("数据加载失败，请检查网络是否连接正常", 404);
        }
    }

    /**
     * An inner class so it can call the enclosing instance's getUaaCenter(); it holds LOCK for the
     * whole refresh, so waiting threads stay blocked until it ends.
     */
    class TokenRefreshTask implements Runnable {
        @Override
        public void run() {
            synchronized (LOCK) {
                //refresh and update oacguaa token
                try{
                    getUaaCenter().refreshToken();
                }catch (IOException e) {
                    e.printStackTrace();
                }
                // An IOException from refreshToken is caught, so the flag is still cleared and the
                // waiters are woken.
                isRefreshing = false;
                //刷新完成 唤醒刷新中等待的就行
                LOCK.notifyAll();
            }
        }
    }
}
