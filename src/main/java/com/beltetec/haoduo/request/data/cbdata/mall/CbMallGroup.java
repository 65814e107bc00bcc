/*
 * One mall group's id and display name, both read-only and null when absent.
 */
package com.beltetec.haoduo.request.data.cbdata.mall;

import java.io.Serializable;

public class CbMallGroup implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
