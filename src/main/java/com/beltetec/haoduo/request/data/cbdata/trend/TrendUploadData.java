/*
 * Holds a trend being posted: its text, an extra string, and the linked item's id, type and
 * content. Each of the five fields is filled through its own setter.
 */
package com.beltetec.haoduo.request.data.cbdata.trend;

import java.io.Serializable;

public class TrendUploadData implements Serializable {
    private String extra;
    /**
     * link_content goes together with link_id and link_type to describe the linked item, and
     * nothing here checks that the three agree.
     */
    private String link_content;
    private String link_id;
    private String link_type;
    private String text;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLink_content(String link_content) {
        this.link_content = link_content;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setText(String text) {
        this.text = text;
    }
}
