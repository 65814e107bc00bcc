/*
 * A server banner with a cover image and a link; change() returns this same object rather than a
 * copy.
 */
package comic.hddm.request.data.cbdata;

import java.io.Serializable;

public class CbBannerData implements Serializable, com.beltetec.b.a.b.convert.Changeable<CbBannerData> {
    private String cover;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    /** The server's copy is shown as it is. */
    @Override
    public CbBannerData change() {
        return this;
    }
}
