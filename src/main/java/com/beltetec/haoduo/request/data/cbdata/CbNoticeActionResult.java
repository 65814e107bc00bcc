/*
 * Reports the outcome of a notice action: whether it succeeded (action_result), a type string and
 * text to show; all read-only.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class CbNoticeActionResult implements Serializable {
    private String result_text;
    private String type;
    private boolean action_result;

    public String getResult_text() {
        return result_text;
    }

    public String getType() {
        return type;
    }

    public boolean isAction_result() {
        return action_result;
    }
}
