/*
 * Stateless RxJava mapping step that casts each emitted item to CbOacgLoginData, hands it to
 * ApiRequests.handleLoginData, then emits the same object; an item of another type throws
 * ClassCastException, which errors the stream.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.data.cbentity.CbOacgLoginData;

import io.reactivex.functions.Function;

public final class LoginDataMapper implements Function {
    public static final LoginDataMapper INSTANCE = new LoginDataMapper();

    private LoginDataMapper() {
    }

    @Override
    public final Object apply(Object value) throws Exception {
        CbOacgLoginData t = (CbOacgLoginData)value;
        ApiRequests.handleLoginData(t);
        return t;
    }
}
