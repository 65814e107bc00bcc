/*
 * Holds a single name, read through getName and null until filled.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class ReportItemData implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
