/*
 * Groups the CDN entries and the web version entries as two lists. Both stay null until their
 * setters run.
 */
package com.beltetec.czklibrary.update.cbdata;

import java.util.List;

/**
 * 简要说明：cdn域名配置
 */

public class CbUrlConfigList {

    private List<CbUrlConfigData> cdn;//cdn配置

    private List<CbWebVersion> web_version_config;//web版本配置

    public List<CbUrlConfigData> getCdn() {
        return cdn;
    }

    public void setCdn(List<CbUrlConfigData> cdn) {
        this.cdn = cdn;
    }

    public List<CbWebVersion> getWeb_version_config() {
        return web_version_config;
    }

    public void setWeb_version_config(List<CbWebVersion> web_version_config) {
        this.web_version_config = web_version_config;
    }

    /**
     * Relies on each list's toString, which prints CbUrlConfigData entries in their own format and
     * CbWebVersion entries in Object's default form.
     */
    @Override
    public String toString() {
        return "CbUrlConfigList{" +
                "cdn=" + cdn +
                ", web_version_config=" + web_version_config +
                '}';
    }
}
