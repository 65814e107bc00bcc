package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

/**
 * A reason a user can give when reporting content: the text shown and the id sent.
 */
public class ReportReason implements Serializable {

    private String text;
    private int id;

    public ReportReason(String text, int id) {
        this.text = text;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }
}
