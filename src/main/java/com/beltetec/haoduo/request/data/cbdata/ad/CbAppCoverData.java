/*
 * Wraps one cover picture string of an app, the element type of CbAppDetailData's covers list.
 */
package com.beltetec.haoduo.request.data.cbdata.ad;

import java.io.Serializable;

public class CbAppCoverData implements Serializable {
    private String cover;

    public String getCover() {
        return cover;
    }
}
