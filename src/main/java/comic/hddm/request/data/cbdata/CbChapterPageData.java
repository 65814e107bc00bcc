package comic.hddm.request.data.cbdata;

import java.io.Serializable;

public class CbChapterPageData implements Serializable {

}
