/*
 * Wraps one cover url of a tag, the element type of TagDetailData's covers list.
 */
package com.beltetec.haoduo.request.data.cbdata.tag;

import java.io.Serializable;

public class TagCoverData implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
