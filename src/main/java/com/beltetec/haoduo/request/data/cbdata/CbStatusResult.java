/*
 * Wraps a single boolean status from the server, false when unset.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class CbStatusResult implements Serializable {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
