/*
 * Adapts Volley's BaseHttpStack to OkHttp. executeRequest copies the Volley request's timeout,
 * URL, headers and method onto a new OkHttp request and runs it synchronously on a per-call copy
 * of the stored client. parseResponse then turns the OkHttp response into Volley's HttpResponse,
 * with the body left as a stream. The stored client is never reconfigured, because each call
 * derives its own builder from it. applyMethod chooses the HTTP verb and fetches a body through
 * buildRequestBody only for POST, PUT and PATCH.
 */
package com.beltetec.ad.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A request dispatcher that executes requests with okhttp.
 */
public class OkHttpStack extends BaseHttpStack {

  /**
   * Base client for every request; executeRequest derives a new client from it with newBuilder, so
   * per-request timeouts never change this instance.
   */
  private final OkHttpClient client;

  public OkHttpStack() {
    this(new OkHttpClient());
  }

  public OkHttpStack(OkHttpClient okHttpClient) {
    client = okHttpClient;
  }

  /**
   * Returns null when there is no body; a failure in getBody() is rethrown unchecked, so the
   * request is not sent.
   */
  private static RequestBody buildRequestBody(Request<?> request) {
    // Get the request body from the request.
    byte[] body = null;
    try {
      body = request.getBody();
    } catch (Exception e) {
      //catch access to unimplemented 'getBody()' function.
      throw new IllegalStateException("getBody() failed", e);
    }
    // A null body is passed straight on to the OkHttp builder by applyMethod.
    if (body == null) return null;

    // The bytes are sent as they are, labelled with the request's own body content type.
    return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
  }

  private HttpResponse parseResponse(Response response) throws IOException {
    int statusCode = response.code();
    //handle the code from okHttp.
    if (statusCode == -1) {
      throw new IOException("response code error from okhttp."); // Unhandled code.
    }

    // OkHttp reports -1 when the length is unknown, and that stays -1 after the narrowing to int;
    // a length above Integer.MAX_VALUE wraps when narrowed.
    int realLength = Long.valueOf(response.body().contentLength()).intValue();
    Headers resHeaders = response.headers();
    List<Header> headers = new ArrayList<>();
    // Headers are copied in order, and repeated names stay as separate entries.
    if (resHeaders != null) {
      for (int i = 0, len = resHeaders.size(); i < len; i++) {
        String name = resHeaders.name(i), value = resHeaders.value(i);
        if (name != null) {
          headers.add(new Header(name, value));
        }
      }
    }
    // The body stream is handed over unread, so whoever consumes the HttpResponse content must
    // read and close it.
    return new HttpResponse(statusCode, headers, realLength,
        response.body().byteStream());
  }

  @Override
  public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
      throws IOException, AuthFailureError {

    // One value sets all three OkHttp timeouts: a request reporting 2500 ms gets 2500 ms each for
    // connect, read and write.
    int timeOutMs = request.getTimeoutMs();
    OkHttpClient.Builder newBuild = client.newBuilder();
    newBuild.readTimeout(timeOutMs, TimeUnit.MILLISECONDS);
    newBuild.connectTimeout(timeOutMs, TimeUnit.MILLISECONDS)
        .writeTimeout(timeOutMs, TimeUnit.MILLISECONDS);
    OkHttpClient clientCopy = newBuild.build();

    okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();
    okHttpRequestBuilder.url(request.getUrl());

    // Request headers.
    if (request.getHeaders() != null) {
      // Entries with an empty key or value are dropped. addHeader appends rather than replaces, so
      // a name present both here and in additionalHeaders is sent twice.
      for (Map.Entry<String, String> entry :
          request.getHeaders().entrySet()) {
        String key = entry.getKey(), value = entry.getValue();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
          okHttpRequestBuilder.addHeader(key, value);
        }
      }
    }

    if (additionalHeaders != null) {
      for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
        String key = entry.getKey(), value = entry.getValue();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
          okHttpRequestBuilder.addHeader(key, value);
        }
      }
    }

    applyMethod(okHttpRequestBuilder, request);

    // Synchronous call that blocks the calling thread until a response arrives or a timeout fires.
    Response okHttpResponse = clientCopy.newCall(okHttpRequestBuilder.build()).execute();

    return parseResponse(okHttpResponse);
  }

  private static void applyMethod(okhttp3.Request.Builder okHttpRequestBuilder, Request<?> request) throws IOException {
    int method = request.getMethod();
    // DEPRECATED_GET_OR_POST is always sent as GET here. DELETE, OPTIONS and TRACE go without a
    // body even if the request has one, and any other method value throws.
    switch (method) {
      case Request.Method.DEPRECATED_GET_OR_POST:
      case Request.Method.GET:
        okHttpRequestBuilder.get();
        break;
      case Request.Method.POST:
        okHttpRequestBuilder.post(buildRequestBody(request));
        break;
      case Request.Method.PUT:
        okHttpRequestBuilder.put(buildRequestBody(request));
        break;
      case Request.Method.PATCH:
        okHttpRequestBuilder.patch(buildRequestBody(request));
        break;
      case Request.Method.DELETE:
        okHttpRequestBuilder.delete();
        break;
      case Request.Method.HEAD:
        okHttpRequestBuilder.head();
        break;
      case Request.Method.OPTIONS:
        okHttpRequestBuilder.method("OPTIONS", null);
        break;
      case Request.Method.TRACE:
        okHttpRequestBuilder.method("TRACE", null);
        break;
      default:
        throw new IllegalStateException("Unknown method type.");
    }
  }
}
