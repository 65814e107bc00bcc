/*
 * Page of chapter items whose content list is stored here and returned through the getContent
 * override of PageData.
 */
package comic.hddm.request.data.cbdata;

import com.beltetec.app.cache.page.PageData;

import java.util.List;

/**
 * 章节列表数据
 */

public class CbChapterListPageDate extends PageData<CbComicChapterData> {
    private List<CbComicChapterData> content;

    @Override
    public List<CbComicChapterData> getContent() {
        return content;
    }

    public void setContent(final List<CbComicChapterData> content) {
        this.content = content;
    }

}
