/*
 * Contract for dispatching a request type and parameter map to a listener; DefaultUserPresenter is
 * the instance OacgUaaManage uses.
 */
package com.beltetec.oacguaa.sdk;

import com.beltetec.oacguaa.listener.OnSubResultListener;

import java.util.Map;

/**
 * request handler
 *
 */

interface RequestPresenter<T extends OnSubResultListener> {

    void request(int type, Map<Integer, String> params, T listener);
}
