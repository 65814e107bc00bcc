package com.beltetec.haoduo.request.data.cbdata.trend;

import java.io.Serializable;

public class TrendLinkData implements Serializable {
    private String cover;

    public String getCover() {
        return cover;
    }
}
