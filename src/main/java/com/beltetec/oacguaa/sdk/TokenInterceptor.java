/*
 * Same as BaseInterceptor, keeping every default hook for the named center.
 */
package com.beltetec.oacguaa.sdk;

class TokenInterceptor extends BaseInterceptor {

    public TokenInterceptor(String app_name) {
        super(app_name);
    }
}
