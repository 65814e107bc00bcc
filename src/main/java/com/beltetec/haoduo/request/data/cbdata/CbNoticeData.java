/*
 * Describes one notice to show: title, content, button label, an action string and type, plus
 * flags for whether it may be dismissed (cancelable) and whether it needs login. Values are
 * read-only once filled, and both booleans default to false.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class CbNoticeData implements Serializable {
    private String action;
    private String button;
    private String content;
    private String title;
    private String type;
    private boolean cancelable;
    private boolean login;

    public String getAction() {
        return action;
    }

    public String getButton() {
        return button;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isLogin() {
        return login;
    }
}
