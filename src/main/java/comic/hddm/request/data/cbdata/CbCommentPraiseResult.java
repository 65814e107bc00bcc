package comic.hddm.request.data.cbdata;

import java.io.Serializable;

public class CbCommentPraiseResult implements Serializable {
}
