/*
 * Plain data holder for a configuration made of a list of per-channel CDN settings and one comic
 * setting; it has no logic and is marked deprecated.
 */
package comic.hddm.request.config.cbdata;

import java.util.List;

/**
 * 旧版获取到的数据对象
 */
@Deprecated
public class CbAppConfigData {
    private List<CbCdnConfig> channel_cdn;
    private CbComicConfig comic;

    public List<CbCdnConfig> getChannel_cdn() {
        return channel_cdn;
    }

    public CbComicConfig getComic() {
        return comic;
    }

    public void setChannel_cdn(final List<CbCdnConfig> channel_cdn) {
        this.channel_cdn = channel_cdn;
    }

    public void setComic(final CbComicConfig comic) {
        this.comic = comic;
    }

}
