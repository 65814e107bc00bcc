package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class ComplaintReason implements Serializable {
    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
