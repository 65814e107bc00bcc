package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class ComplaintReason implements Serializable {
    private String code;
    private String content;
    private String reason;
    private String value;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getReason() {
        return reason;
    }

    public String getValue() {
        return value;
    }
}
