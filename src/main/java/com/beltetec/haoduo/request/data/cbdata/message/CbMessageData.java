/*
 * Holds one message: sender user, content, tip, link, resource and a datetime long. It implements
 * Changeable to its own type, so it can go wherever a converted item is expected without building
 * a new object.
 */
package com.beltetec.haoduo.request.data.cbdata.message;

import java.io.Serializable;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;

public class CbMessageData implements Serializable, com.beltetec.b.a.b.convert.Changeable<CbMessageData> {
    private String content;
    private long datetime;
    private String link;
    private String resource;
    private String tip;
    private UserSimpleData user;

    public String getContent() {
        return content;
    }

    public long getDatetime() {
        return datetime;
    }

    public String getLink() {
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

    /** A message is shown as the server sends it. */
    @Override
    public CbMessageData change() {
        // The same instance is returned, so later edits show up in both.
        return this;
    }
}
