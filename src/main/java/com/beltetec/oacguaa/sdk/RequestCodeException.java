package com.beltetec.oacguaa.sdk;

import java.io.IOException;

/**
 * A failed request, told by its code (as in UserCallBackErrorCode) and a message.
 */
public class RequestCodeException extends IOException {

    private int code;

    public RequestCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
