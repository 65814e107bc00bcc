/*
 * Carries an error code string and its readable description as two read-only values, either null
 * when absent.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class CbErrorCode implements Serializable {
    private String error;
    private String error_description;

    public String getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }
}
