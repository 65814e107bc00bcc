package comic.hddm.request.data.cbdata;

import java.io.Serializable;

public class CbBannerData implements Serializable {
}
