package com.beltetec.ad.net;

import android.text.TextUtils;

import d.c.a.b.d.b_2;
import d.c.a.b.d.c_2;

import i.a0;
import i.b0;
import i.c0;
import i.s;
import i.v;
import i.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A request dispatcher that executes requests with okhttp.
 */
public class OkHttpStack implements d.c.a.b.g.a {

  private final x client;

  public OkHttpStack() {
    this(new x());
  }

  public OkHttpStack(x okHttpClient) {
    client = okHttpClient;
  }

  /**
   * Returns null when there is no body or getBody() throws; the failure is only printed, so the
   * request goes out without a body.
   */
  private static b0 buildRequestBody(c_2<?> request) {
    // Get the request body from the request.
    byte[] body = null;
    try {
      body = request.getBody();
    } catch (Exception e) {
      //catch access to unimplemented 'getBody()' function.
      e.printStackTrace();
    }
    if (body == null) return null;

    return b0.f(v.d(request.getBodyContentType()), body);
  }

  private b_2 parseResponse(c0 response) throws IOException {
    int statusCode = response.n();
    //handle the code from okHttp.
    if (statusCode == -1) {
      throw new IOException("response code error from okhttp."); // Unhandled code.
    }

    // The declared content length narrowed to int; a length that does not fit in an int wraps.
    int realLength = Long.valueOf(response.b().w()).intValue();
    s resHeaders = response.y();
    List<d.c.a.b.d.a> headers = new ArrayList<>();
    if (resHeaders != null) {
      // Headers are copied by index, so a repeated header name yields one entry per value, in
      // response order.
      for (int i = 0, len = resHeaders.f(); i < len; i++) {
        String name = resHeaders.c(i), value = resHeaders.g(i);
        if (name != null) {
          headers.add(new d.c.a.b.d.a(name, value));
        }
      }
    }
    // The response body is read here as the last step; its content length was taken above.
    return new b_2(statusCode, headers, realLength,
        response.b().b());
  }

  @Override
  public b_2 a(c_2<?> request, Map<String, String> additionalHeaders)
      throws IOException, d.c.a.b.f.a {

    // One per-request timeout feeds three builder timeouts, so each gets the same millisecond
    // value.
    int timeOutMs = request.getTimeoutMs();
    x.b_2 newBuild = client.u();
    newBuild.i(timeOutMs, TimeUnit.MILLISECONDS);
    newBuild.c(timeOutMs, TimeUnit.MILLISECONDS)
        .k(timeOutMs, TimeUnit.MILLISECONDS);
    // A derived client is built per call so the shared client keeps its own timeouts.
    x clientCopy = newBuild.b();

    a0.a okHttpRequestBuilder = new a0.a();
    okHttpRequestBuilder.p(request.getUrl());

    // Request headers.
    if (request.getHeaders() != null) {
      for (Map.Entry<String, String> entry :
          request.getHeaders().entrySet()) {
        String key = entry.getKey(), value = entry.getValue();
        // Entries with an empty or null key or value are dropped rather than sent.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
          okHttpRequestBuilder.a(key, value);
        }
      }
    }

    // Extra headers are added after the request's own, so a name present in both is sent twice.
    if (additionalHeaders != null) {
      for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
        String key = entry.getKey(), value = entry.getValue();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
          okHttpRequestBuilder.a(key, value);
        }
      }
    }

    applyMethod(okHttpRequestBuilder, request);

    c0 okHttpResponse = clientCopy.a(okHttpRequestBuilder.b()).execute();

    return parseResponse(okHttpResponse);
  }

  private static void applyMethod(a0.a okHttpRequestBuilder, c_2<?> request) throws IOException {
    int method = request.getMethod();
    // Method codes follow the request's integer constants; -1 is treated like GET.
    switch (method) {
      case -1: // deprecated GET or POST
      case 0: // GET
        okHttpRequestBuilder.e();
        break;
      case 1: // POST
        okHttpRequestBuilder.k(buildRequestBody(request));
        break;
      case 2: // PUT
        okHttpRequestBuilder.l(buildRequestBody(request));
        break;
      case 7: // PATCH
        okHttpRequestBuilder.j(buildRequestBody(request));
        break;
      case 3: // DELETE
        okHttpRequestBuilder.c();
        break;
      case 4: // HEAD
        okHttpRequestBuilder.f();
        break;
      case 5:
        okHttpRequestBuilder.i("OPTIONS", null);
        break;
      case 6:
        okHttpRequestBuilder.i("TRACE", null);
        break;
      default:
        // Any code outside -1..7 fails before a call is made.
        throw new IllegalStateException("Unknown method type.");
    }
  }
}
