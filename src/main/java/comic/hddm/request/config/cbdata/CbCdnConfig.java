/*
 * Holds a channel name and an image base URL for the CDN setting; getDefault builds the fallback
 * that AppConfigData uses when nothing is stored.
 */
package comic.hddm.request.config.cbdata;

/**
 *  cdn配置数据
 */

public class CbCdnConfig {
    private String channel;
    private String image_url;

    public static CbCdnConfig getDefault(){
        CbCdnConfig channel_cdn=new CbCdnConfig();
        channel_cdn.setChannel("default");
        // Read from the JVM system property app.server, falling back to the built-in literal when
        // that property is unset.
        channel_cdn.setImage_url(System.getProperty("app.server", "https://images.example"));
        return channel_cdn;
    }

    public CbCdnConfig() {

    }

    public String getChannel() {
        return channel;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setImage_url(final String image_url) {
        this.image_url = image_url;
    }

}
