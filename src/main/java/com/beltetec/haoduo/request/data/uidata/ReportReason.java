package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class ReportReason implements Serializable {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
