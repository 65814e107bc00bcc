/*
 * BaseInterceptor with all default hooks, bound to one app name's center.
 */
package com.beltetec.oacguaa.sdk;

/**
 * 认证token拦截器
 *
 */

public class AuthTokenInterceptor extends BaseInterceptor {
    public AuthTokenInterceptor(String app_name) {
        super(app_name);
    }
}
