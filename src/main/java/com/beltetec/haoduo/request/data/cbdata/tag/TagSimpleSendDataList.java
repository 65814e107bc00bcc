/*
 * Groups tags under one link: the link's id and type plus a list of TagSimpleSendData, each set by
 * its own setter; setTags keeps the caller's list reference.
 */
package com.beltetec.haoduo.request.data.cbdata.tag;

import java.util.List;
import java.io.Serializable;

public class TagSimpleSendDataList implements Serializable {
    private String link_id;
    private String link_type;
    private List<TagSimpleSendData> tags;

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setTags(List<TagSimpleSendData> tags) {
        this.tags = tags;
    }
}
