package com.beltetec.third.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One HTTP request to a platform's web API, run in the background; the answer goes to the
 * callback (on OkHttp's thread).
 */
public class HttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Sends a GET, or a form POST of params when method is "post". */
    public void execute(String url, Map<String, String> params, String method, final HttpCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if ("post".equalsIgnoreCase(method)) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            builder.post(form.build());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : null;
                if (response.isSuccessful()) {
                    callback.onSuccess(response.code(), body);
                } else {
                    callback.onFailure(response.code(), body);
                }
            }
        });
    }
}
