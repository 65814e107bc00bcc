package com.beltetec.third.exception;

/**
 * A sign-in that could not start, with its error code.
 */
public class AuthException extends Exception {

    private final int errorCode;

    public AuthException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
