/*
 * Request body for sending support: content, a count, the target_uid and a type. It has setters
 * only, and nothing in this class reads the values back.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class SupportSendData implements Serializable {
    private String content;
    private int count;
    private String target_uid;
    private String type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
