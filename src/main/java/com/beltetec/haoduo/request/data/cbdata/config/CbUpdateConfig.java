/*
 * Describes an available update: title and content text, an apk download url, the target
 * version_code, an int type and is_update as a long. All are read-only; numbers default to 0.
 */
package com.beltetec.haoduo.request.data.cbdata.config;

import java.io.Serializable;

public class CbUpdateConfig implements Serializable {
    private String content;
    private String download_apk_url;
    private long is_update;
    private String title;
    private int type;
    private int version_code;

    public String getContent() {
        return content;
    }

    public String getDownload_apk_url() {
        return download_apk_url;
    }

    public long getIs_update() {
        return is_update;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getVersion_code() {
        return version_code;
    }
}
