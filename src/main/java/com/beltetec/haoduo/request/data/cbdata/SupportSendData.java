package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class SupportSendData implements Serializable {
    private String content;
    private String target_uid;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }
}
