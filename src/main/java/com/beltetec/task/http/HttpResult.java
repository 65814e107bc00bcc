/*
 * Mutable code and message pair filled by parseResponse; the code is 9 until set.
 */
package com.beltetec.task.http;

public class HttpResult {

    private int code=9;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
