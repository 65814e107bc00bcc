/*
 * Holds a single status string, readable through getStatus and with no setter.
 */
package com.beltetec.haoduo.request.donate.data;

import java.io.Serializable;

public class DonateVerifyResult implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
