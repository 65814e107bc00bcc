package com.beltetec.haoduo.request.data.cbdata.config;

import java.io.Serializable;

public class CbDonateInfoData implements Serializable {
    private String donate;
    private String main;

    public String getDonate() {
        return donate;
    }

    public String getMain() {
        return main;
    }
}
