package comic.hddm.request.data.uidata;

import java.io.Serializable;

public class CommentObjData implements Serializable {
    private String authorAvatar;
    private String authorId;
    private String authorName;
    private String chapterId;
    private String comicId;
    private String content;
    private long created;
    private boolean vip;

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
