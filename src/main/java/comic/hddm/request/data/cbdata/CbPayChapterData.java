package comic.hddm.request.data.cbdata;

import java.io.Serializable;

public class CbPayChapterData implements Serializable {
    private String chapter_id;

    public String getChapter_id() {
        return chapter_id;
    }
}
