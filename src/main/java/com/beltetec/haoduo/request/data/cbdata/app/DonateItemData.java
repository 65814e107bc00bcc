/*
 * Describes one donate entry: title, an action and type string, a url, and whether login is
 * required (false when unset); all read-only.
 */
package com.beltetec.haoduo.request.data.cbdata.app;

import java.io.Serializable;

public class DonateItemData implements Serializable {
    private String action;
    private String title;
    private String type;
    private String url;
    private boolean login;

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLogin() {
        return login;
    }
}
