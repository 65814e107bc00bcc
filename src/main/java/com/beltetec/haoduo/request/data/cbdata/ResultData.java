/*
 * Wraps a single result string from the server; null when none was sent.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class ResultData implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }
}
