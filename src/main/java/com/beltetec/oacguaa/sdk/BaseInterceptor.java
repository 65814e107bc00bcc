/*
 * OkHttp interceptor that attaches a bearer token from the UaaCenter registered under app_name to
 * each request and turns failed responses into exceptions. The token comes from
 * UaaCenter.getTokenWithRefresh, which may itself call the server. When an error body names
 * invalid_token or unauthorized, the center's refreshToken runs and the request is sent once more
 * with the new token. Other parsed errors become RequestErrorException, and unparseable ones
 * become a DATA_ERROR code exception. Subclasses change behaviour by overriding hooks such as
 * closeEnable, logEnable, isNetConnected and the message getters.
 */
package com.beltetec.oacguaa.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.beltetec.oacguaa.callback.UserCallBack;
import com.beltetec.oacguaa.cbdata.CbErrorData;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

/**
 * <div>
 * 功能点：为请求添加认证token，token失效时刷新后重新请求
 * <p/>
 * </div>
 */
class BaseInterceptor implements Interceptor {

    private String app_name;

    public BaseInterceptor(String app_name) {
        this.app_name = app_name;
    }

    /**
     * 是否关闭连接
     * @return true 添加Connection: close请求头，false 不添加
     */
    protected boolean closeEnable() {
        return true;
    }

    /**
     * Looked up on each call rather than cached, so the center currently registered under app_name
     * is used; an unknown name gives null.
     */
    public UaaCenter getUaaCenter() {
        return OacgUaaManage.get().getUaaCenter(app_name);
    }

    /**
     * 重写，可以进行一些请求操作
     * @throws IOException
     */
    public String getClientToken() throws IOException{
       return  getUaaCenter().getTokenWithRefresh();
    }

    public String getDataErrorMsg() {
        return "数据请求失败,请检查网路是否连接正常!";
    }


    /**
     * 重写该方法，获取网络错误信息
     * @return 网络错误信息
     */
    public String getNetDisMsg() {
        return "请连接网络后重试！";
    }

    /**
     * 获取网络是否连接
     */
    public boolean isNetConnected() {
        // The default always reports connected, so the NETWORK_DISCONNECT branch in intercept runs
        // only when a subclass overrides this.
        return true;
    }

    /**
     * 重写该方法，以为是否控制日志输出
     * @return true 输出，false 不输出日志
     */
    protected boolean logEnable() {
        return false;
    }

    protected void LogMsg(String msg) {
        if (logEnable()) {
            Log.i("Interceptor_log", msg);
        }
    }



    /**
     * 重写请求，可以进行一些request操作
     * @param chain chain
     * @return Response
     * @throws IOException
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (!isNetConnected()) {
            //网络未连接
            throw new RequestCodeException(UserCallBack.NETWORK_DISCONNECT, getNetDisMsg());
        }
        Request oldRequest = chain.request();
        if (logEnable()) {
            Log.i("Interceptor_url", oldRequest.url().toString());
        }

        String token = getClientToken();
        if (logEnable()) {
            Log.i("Interceptor_token", TextUtils.isEmpty(token) ? "empty" : "******");
        }
        Request.Builder builder = oldRequest.newBuilder();
        // Removing first means any Authorization header on the original request is replaced rather
        // than duplicated.
        builder.removeHeader("Authorization");
        builder.addHeader("Authorization", "bearer " + getClientToken());
        if (closeEnable()) {
            builder.removeHeader("Connection");
            builder.addHeader("Connection", "close");
        }
        Response response = chain.proceed(builder.build());
        if (response.isSuccessful()) {
            LogMsg("请求成功");
            return response;
        } else {
            // Reading the body consumes it; every path below throws or sends a new request, so
            // this response is never returned.
            String message = response.body().string();
            if (logEnable()) {
                Log.i("Interceptor_error", message);
            }

            //请求失败
            CbErrorData data = CbErrorData.parseJsonData(message);
            if (data == null) {
                throw new RequestCodeException(UserCallBack.DATA_ERROR,
                        getDataErrorMsg());
            }
            LogMsg("获取到错误信息：" + data.toString());
            //如果是token失效或未授权，刷新token后重新请求，刷新失败即未授权

            if (TokenErrorChecker.isTokenInvalid(data)) {
                LogMsg("token失效或者未授权：");
                //失效或者未授权
                //此时重新请求token，获取token成功客户端登录成功即可，获取失败即未授权
                if (getUaaCenter().refreshToken()) {
                    //刷新成功，重新请求
                    LogMsg("token刷新成功，并重新请求");
                    builder.removeHeader("Authorization");
                    builder.addHeader("Authorization", "bearer " + getClientToken());
                    // There is only one retry: the second response is returned as it is, even if
                    // it is again an error.
                    return chain.proceed(builder.build());
                }
                //未授权
                LogMsg("token刷新失败，未授权");
                throw new RequestCodeException(UserCallBack.UNAUTHORIZED,
                        getDataErrorMsg());
            }
            throw new RequestErrorException(data);
        }
    }
}
