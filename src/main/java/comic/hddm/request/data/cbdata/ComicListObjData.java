/*
 * Page of comic detail items whose content list is stored here and returned through the getContent
 * override of PageData.
 */
package comic.hddm.request.data.cbdata;

import com.beltetec.app.cache.page.PageData;

import java.util.List;

/**
 * 漫画列表数据
 */

public class ComicListObjData extends PageData<CbHdComicDetailData>{

    private List<CbHdComicDetailData> content;

    @Override
    public List<CbHdComicDetailData> getContent() {
        return content;
    }

    public void setContent(final List<CbHdComicDetailData> content) {
        this.content = content;
    }

}
