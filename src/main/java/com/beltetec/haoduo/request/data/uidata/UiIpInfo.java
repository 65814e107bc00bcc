/*
 * Holds an id and an ipName, both filled through setters.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class UiIpInfo implements Serializable {
    private String id;
    private String ipName;

    public void setId(String id) {
        this.id = id;
    }

    public void setIpName(String ipName) {
        this.ipName = ipName;
    }
}
