/*
 * Holds a single value string, read through getValue and null until filled.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class UiComplaintReasonData implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }
}
