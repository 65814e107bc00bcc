package com.beltetec.task.callback;

/**
 * Unchecked, carrying an integer code that is passed on to callbacks as the error
 * code.
 */
public class RequestException extends RuntimeException {
    private int code;

    public RequestException(int code, String text) {
        super(text);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
