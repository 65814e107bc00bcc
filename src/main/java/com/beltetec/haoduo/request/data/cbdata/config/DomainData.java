/*
 * One name and value pair, both read-only strings, null when not sent.
 */
package com.beltetec.haoduo.request.data.cbdata.config;

import java.io.Serializable;

public class DomainData implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
