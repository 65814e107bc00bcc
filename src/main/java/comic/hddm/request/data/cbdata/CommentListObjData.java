/*
 * Page of comment items whose content list is stored here and returned through the getContent
 * override of PageData.
 */
package comic.hddm.request.data.cbdata;

import com.beltetec.app.cache.page.PageData;

import java.util.List;

/**
 * 评论列表数据对象
 */
public class CommentListObjData extends PageData<CbHdCommentData> {
    private List<CbHdCommentData> content;

    @Override
    public List<CbHdCommentData> getContent() {
        return content;
    }

    public void setContent(final List<CbHdCommentData> content) {
        this.content = content;
    }

}
