package com.beltetec.haoduo.request.donate.data;

import java.io.Serializable;

public class DonateVerifyResult implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
