/*
 * Holds one text string, read through getText and null until filled.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class ComplaintReasonData implements Serializable {
    private String text;

    public String getText() {
        return text;
    }
}
