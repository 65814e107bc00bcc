/*
 * Describes one banner: cover picture, title, a url, and the link_id and link_type pair
 * identifying a linked item. All values are read-only strings, null when absent.
 */
package com.beltetec.haoduo.request.data.cbdata.app;

import java.io.Serializable;

public class AppRecommendBannerData implements Serializable {
    private String cover;
    private String link_id;
    private String link_type;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getLink_id() {
        return link_id;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
