package com.beltetec.task.http;

import i.a0;
import i.b0;
import i.c0;
import i.e_2;
import i.f_2;
import i.s;
import i.x;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 基础网络请求辅助类
 */
public class HttpClientHelper {
    private static x sharedClient;
    private x client;

    public x getClient() {
        // Every helper shares one lazily built client instead of building its own.
        if (client == null) {
            client = buildSharedClient();
        }
        return client;
    }

    // result code 8 means success
    private void handleResponse( c0 response ,ResponseCallback callback) {
        HttpResult result=parseResponse(response);
        // Result code 8 marks a successful response; parseResponse never returns null, so the else
        // branch always has a result.
        if(result!=null&&result.getCode()== 8){
            if(callback!=null){
                callback.onSuccess(result.getCode(),result.getMessage());
            }
        }else{
            if(callback!=null){
                callback.onError(result.getCode(),result.getMessage());
            }
        }
    }

    private void enqueueCall(e_2 call, final ResponseCallback callback) {
        call.k(new f_2() {
            @Override
            public void a(e_2 call, c0 response) throws IOException {
                handleResponse(response,callback);
            }

            @Override
            public void b(e_2 call, IOException e) {
                // Cancels the call on transport failure if not already cancelled, then reports
                // code 9 with the exception message.
                if (!call.d()) {
                    call.cancel();
                }
                if (callback != null) {
                    callback.onError(9,e.getMessage());
                }
            }
        });
    }

    /**
     * Maps responses to result codes: 17 null response, 8 success, 6 for 401, 7 for 5xx, 9 for
     * other statuses or read failures.
     */
    private HttpResult parseResponse(c0 response){
        HttpResult result=new HttpResult();
        try {
            if(response==null){
                result.setCode(17);
                result.setMessage("response==null");
            }else
            if(response.z()){
                result.setCode(8);
                // The body is read once into the message before the finally block closes the
                // response.
                result.setMessage(response.b().d0());
            }else {
                if(response.n()==401){
                    result.setCode(6);
                    result.setMessage(response.b().d0());
                }else
                if(response.n()>=500){
                    result.setCode(7);
                    result.setMessage(response.b().d0());
                }else{
                    result.setCode(9);
                    result.setMessage(response.b().d0());
                }
            }
        } catch (IOException e){
            result.setCode(9);
            result.setMessage(e.getMessage());
        }finally {
            // Closing in finally releases the response even when reading the body throws.
            if(response!=null){
                response.close();
            }
        }
        return result;
    }


    /**
     * Both timeouts are set to 5 minutes, so a stalled request can take that long before failing.
     */
    public static x buildSharedClient() {
        synchronized (HttpClientHelper.class) {
            if (sharedClient == null) {
                synchronized (HttpClientHelper.class) {
                    if (sharedClient == null) {
                        sharedClient = new x.b_2()
                                .k(5L, TimeUnit.MINUTES)
                                .i(5L, TimeUnit.MINUTES)
                                .b();
                    }
                }
            }
        }
        return sharedClient;
    }


    public void executeRequest(String api,s headers, b0 body, String method,ResponseCallback callback) {
        e_2 call = null;
        try {
            a0.a  requestBuilder = buildRequest(api, headers, body, method);
            a0 request = requestBuilder.b();
            // 执行
            call = getClient().a(request);
            enqueueCall(call,callback);
        } catch (Exception e) {
            if (call != null && !call.d()) {
                call.cancel();
            }
            if (callback != null) {
                callback.onError(9,e.getMessage());
            }
        }
    }

    public void executeRequestWithoutHeaders(String api,b0 body, String method,ResponseCallback callback) {
        executeRequest(api,null,body,method,callback);
    }


    /**
     * Method names must be lowercase; an unrecognised method leaves the builder's default.
     */
    public a0.a buildRequest(String api,s headers, b0 body, String method) {
        a0.a requestBuilder = new a0.a();
        requestBuilder.p(api);
        if (method.equals("post")) {
            requestBuilder.k(body);
        } else if (method.equals("put")) {
            requestBuilder.l(body);
        } else if (method.equals("get")) {
            requestBuilder.e();
        } else if (method.equals("delete")) {
            // A delete without a body uses the bodyless builder call; with one, the body is sent.
            if (body == null) {
                requestBuilder.c();
            } else {
                requestBuilder.d(body);
            }
        } else if (method.equals("patch")) {
            requestBuilder.j(body);
        } else if (method.equals("head")) {
            requestBuilder.f();
        }
        if (headers != null) {
            requestBuilder.h(headers);
        }
        return requestBuilder;
    }
}
