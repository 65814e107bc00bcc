/*
 * Holds a comment in the form the app's screens use: the author, the text, the ids of the comic,
 * chapter and page it belongs to, the praise count and state, and the creation time.
 * CbHdCommentData.change() builds it from the server's data, and its own change() turns it into a
 * danmaku ItemBase.
 */
package comic.hddm.request.data.uidata;

import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.haoduo.request.data.uidata.ItemBase;

import java.io.Serializable;

public class CommentObjData implements Serializable, Changeable<ItemBase> {
    private String authorAvatar;
    private String authorName;
    private String chapterId;
    private String comicId;
    private String commentId;
    private String content;
    /**
     * In milliseconds when built by CbHdCommentData, which multiplies the server's seconds by
     * 1000.
     */
    private long created;
    /**
     * Filled from the server's praises count; praise below comes from the server's praised flag.
     */
    private int hots;
    private String pageId;
    private boolean praise;
    /**
     * CbHdCommentData.change() does not set vip, so comments built that way read false.
     */
    private boolean vip;
    /**
     * Has only a setter; it is read only by change(), to tag the danmaku item with its author.
     */
    private String authorId;

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    /** The comment as a danmaku item: the author's avatar, the text, and the author's id. */
    @Override
    public ItemBase change() {
        // Everything else, such as the author's name, the time and the praise state, is left out
        // of the item.
        return new ItemBase(authorAvatar, content, authorId);
    }
}
