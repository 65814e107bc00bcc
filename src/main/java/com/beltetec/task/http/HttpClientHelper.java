/*
 * Builds OkHttp requests from a URL, optional headers, a body and a lowercase method name, sends
 * them asynchronously, and reduces each outcome to an int code and a message for a
 * ResponseCallback. All instances share one lazily built OkHttpClient with five-minute read and
 * write timeouts. parseResponse maps any 2xx to 8, 401 to 6, 5xx to 7 and anything else to 9;
 * handleResponse sends 8 to onSuccess and every other code to onError. Network failures and
 * request-building exceptions are reported to onError with 9. Callbacks for a sent request run on
 * an OkHttp worker thread.
 */
package com.beltetec.task.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 基础网络请求辅助类
 */
public class HttpClientHelper {
    private static OkHttpClient sharedClient;
    /**
     * Per-instance reference to the shared client, set on the first getClient call.
     */
    private OkHttpClient client;

    public OkHttpClient getClient() {
        if (client == null) {
            client = buildSharedClient();
        }
        return client;
    }

    // result code 8 means success
    private void handleResponse( Response response ,ResponseCallback callback) {
        HttpResult result=parseResponse(response);
        // parseResponse always returns an object, so the code alone decides. For example, a 404
        // parses to code 9 with the error body as its message and goes to onError.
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

    private void enqueueCall(Call call, final ResponseCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response,callback);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The call is cancelled if it is not already, then the IOException message is
                // reported with code 9.
                if (!call.isCanceled()) {
                    call.cancel();
                }
                if (callback != null) {
                    callback.onError(9,e.getMessage());
                }
            }
        });
    }

    private HttpResult parseResponse(Response response){
        HttpResult result=new HttpResult();
        try {
            if(response==null){
                result.setCode(17);
                result.setMessage("response==null");
            }else
            if(response.isSuccessful()){
                result.setCode(8);
                // The body is read fully into a string here; an IOException while reading replaces
                // the code with 9 and uses the exception message.
                result.setMessage(response.body().string());
            }else {
                // Worked cases: 401 gives 6, 503 gives 7, and 404 or any other non-2xx below 500
                // gives 9.
                if(response.code()==401){
                    result.setCode(6);
                    result.setMessage(response.body().string());
                }else
                if(response.code()>=500){
                    result.setCode(7);
                    result.setMessage(response.body().string());
                }else{
                    result.setCode(9);
                    result.setMessage(response.body().string());
                }
            }
        } catch (IOException e){
            result.setCode(9);
            result.setMessage(e.getMessage());
        }finally {
            // The response is closed in every branch, including after a read failure, which frees
            // its connection.
            if(response!=null){
                response.close();
            }
        }
        return result;
    }


    /**
     * Creation happens under the class lock, so concurrent first calls still build one client, and
     * every later call returns that same instance.
     */
    public static OkHttpClient buildSharedClient() {
        synchronized (HttpClientHelper.class) {
            if (sharedClient == null) {
                synchronized (HttpClientHelper.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient.Builder()
                                .writeTimeout(5L, TimeUnit.MINUTES)
                                .readTimeout(5L, TimeUnit.MINUTES)
                                .build();
                    }
                }
            }
        }
        return sharedClient;
    }


    public void executeRequest(String api,Headers headers, RequestBody body, String method,ResponseCallback callback) {
        Call call = null;
        try {
            Request.Builder requestBuilder = buildRequest(api, headers, body, method);
            Request request = requestBuilder.build();
            // 执行
            call = getClient().newCall(request);
            // Exceptions thrown while building or enqueuing, such as an invalid URL rejected by
            // Request.Builder.url, are caught below and reported to onError with 9 on the calling
            // thread.
            enqueueCall(call,callback);
        } catch (Exception e) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
            if (callback != null) {
                callback.onError(9,e.getMessage());
            }
        }
    }

    public void executeRequestWithoutHeaders(String api,RequestBody body, String method,ResponseCallback callback) {
        // Same as executeRequest, with no headers set on the request.
        executeRequest(api,null,body,method,callback);
    }


    public Request.Builder buildRequest(String api,Headers headers, RequestBody body, String method) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(api);
        // Method names match case-sensitively and only in lowercase; any other string matches no
        // branch, and the builder keeps its default GET.
        if (method.equals("post")) {
            requestBuilder.post(body);
        } else if (method.equals("put")) {
            requestBuilder.put(body);
        } else if (method.equals("get")) {
            requestBuilder.get();
        } else if (method.equals("delete")) {
            // DELETE is sent with or without a body; post, put and patch pass the body as given.
            if (body == null) {
                requestBuilder.delete();
            } else {
                requestBuilder.delete(body);
            }
        } else if (method.equals("patch")) {
            requestBuilder.patch(body);
        } else if (method.equals("head")) {
            requestBuilder.head();
        }
        if (headers != null) {
            // Request.Builder.headers replaces every header on the builder with the given set.
            requestBuilder.headers(headers);
        }
        return requestBuilder;
    }
}
