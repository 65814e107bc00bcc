/*
 * Pairs a web version number, 0 until set, with a web path.
 */
package com.beltetec.czklibrary.update.cbdata;

public class CbWebVersion {

    private int version;
    private String web_path;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getWeb_path() {
        return web_path;
    }

    public void setWeb_path(String web_path) {
        this.web_path = web_path;
    }
}
