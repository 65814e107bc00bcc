/*
 * Holds one activity entry as received: two long times, a page url, title, resource and three int
 * codes. It has only getters, so unset fields read as 0 or null.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class CbActivityData implements Serializable {
    /**
     * begin_time and end_time are plain longs; nothing here fixes their unit or checks that begin
     * comes before end.
     */
    private long begin_time;
    private long end_time;
    private String h5_url;
    private int need_login;
    private String resource;
    private int status;
    private String title;
    private int ui_type;

    public long getBegin_time() {
        return begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getH5_url() {
        return h5_url;
    }

    public int getNeed_login() {
        return need_login;
    }

    public String getResource() {
        return resource;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getUi_type() {
        return ui_type;
    }
}
