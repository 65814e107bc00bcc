package com.beltetec.haoduo.request.donate.data;

import java.io.Serializable;

public class HdPayOrderInfoData implements Serializable {
    private String param;
    private String type;

    public String getParam() {
        return param;
    }

    public String getType() {
        return type;
    }
}
