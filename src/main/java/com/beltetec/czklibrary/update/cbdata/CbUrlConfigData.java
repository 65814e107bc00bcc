/*
 * Describes one CDN entry with a version name, a channel, a web page base and a static resource
 * base. It offers a built-in default entry and a field-by-field copy.
 */
package com.beltetec.czklibrary.update.cbdata;

/**
 * 简要说明：cdn域名配置
 */

public class CbUrlConfigData {
    private String version_name;//名字
    private String channel;//渠道

    //web版本及静态域名cdn访问目录
    private String web_url;
    //静态cdn域名等配置
    private String cdn_url;

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getCdn_url() {
        return cdn_url;
    }

    public void setCdn_url(String cdn_url) {
        this.cdn_url = cdn_url;
    }

    public static CbUrlConfigData getDefaultData() {

        CbUrlConfigData data = new CbUrlConfigData();
        data.setVersion_name("default");
        data.setChannel("default");
        data.setWeb_url("https://static.example/4_20170928_02/");
        data.setCdn_url(System.getProperty("app.server", "https://resource.example") + "/");
        return data;
    }

    /**
     * Overwrites all four fields, nulls included; a null source leaves this entry unchanged.
     */
    public void copy(CbUrlConfigData data) {
        if (data != null) {
            setVersion_name(data.getVersion_name());
            setChannel(data.getChannel());
            setWeb_url(data.getWeb_url());
            setCdn_url(data.getCdn_url());
        }
    }

    /**
     * Quotes each value; null fields print as 'null'.
     */
    @Override
    public String toString() {
        return "CbUrlConfigData{" +
                "version_name='" + version_name + '\'' +
                ", channel='" + channel + '\'' +
                ", web_url='" + web_url + '\'' +
                ", cdn_url='" + cdn_url + '\'' +
                '}';
    }
}
