package comic.hddm.request.data.cbdata;

import com.beltetec.app.cache.list.page.BasePageData;

import java.util.List;

/**
 * 漫画列表数据
 */

public class ComicListObjData extends BasePageData<CbHdComicDetailData>{

    private List<CbHdComicDetailData> content;

    @Override
    public List<CbHdComicDetailData> getContent() {
        return content;
    }

    public void setContent(final List<CbHdComicDetailData> content) {
        this.content = content;
    }

}
