/*
 * Describes one named link: its display name, a type string and the url, all read-only and null
 * when absent.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class CbUrlLinkData implements Serializable {
    private String name;
    private String type;
    private String url;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
