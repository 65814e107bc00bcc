/*
 * Holds one tag to send: a name, an int status, an origin flag, an id and a type, each filled by
 * its setter and ready to be collected into a TagSimpleSendDataList.
 */
package com.beltetec.haoduo.request.data.cbdata.tag;

import java.io.Serializable;

public class TagSimpleSendData implements Serializable {
    private String name;
    /**
     * status and origin are primitives, so an unset tag reads status 0 and origin false.
     */
    private int status;
    private boolean origin;
    private String id;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOrigin() {
        return origin;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
