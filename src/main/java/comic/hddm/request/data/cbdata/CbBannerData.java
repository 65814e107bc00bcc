package comic.hddm.request.data.cbdata;

import java.io.Serializable;

public class CbBannerData implements Serializable {
    private String cover;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
