package com.beltetec.haoduo.request.data.cbdata.message;

import java.io.Serializable;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;

public class CbMessageData implements Serializable {
    private String content;
    private long datetime;
    private long link;
    private String resource;
    private String tip;
    private UserSimpleData user;

    public String getContent() {
        return content;
    }

    public long getDatetime() {
        return datetime;
    }

    public long getLink() {
        return link;
    }

    public String getResource() {
        return resource;
    }

    public String getTip() {
        return tip;
    }

    public UserSimpleData getUser() {
        return user;
    }
}
