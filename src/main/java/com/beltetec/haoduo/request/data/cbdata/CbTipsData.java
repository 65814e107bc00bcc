/*
 * Holds a tip's icon and its notice text, both read-only strings that are null when not sent.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class CbTipsData implements Serializable {
    private String icon;
    private String notice_text;

    public String getIcon() {
        return icon;
    }

    public String getNotice_text() {
        return notice_text;
    }
}
