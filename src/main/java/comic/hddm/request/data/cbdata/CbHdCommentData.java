/*
 * Converts a server comment into the CommentObjData the app shows, copying each field under the
 * app's name and turning created seconds into milliseconds.
 */
package comic.hddm.request.data.cbdata;

import com.beltetec.b.a.b.convert.Changeable;

import comic.hddm.request.data.uidata.CommentObjData;

import java.io.Serializable;

/**
 * A comment on a comic, chapter or page (storyboard) as the server lists it; created is in
 * seconds.
 */
public class CbHdCommentData implements Serializable, Changeable<CommentObjData> {
    private String id;
    private String comic_id;
    private String chapter_id;
    private String storyboard_id;
    private String content;
    private long created;
    private String user_id;
    private String user_nickname;
    private String user_pic;
    private int praises;
    private boolean praised;

    @Override
    public CommentObjData change() {
        CommentObjData data = new CommentObjData();
        data.setCommentId(id);
        data.setComicId(comic_id);
        data.setChapterId(chapter_id);
        // The server's storyboard is the app's page, so storyboard_id becomes pageId, and praises
        // becomes hots.
        data.setPageId(storyboard_id);
        data.setContent(content);
        // created is a long, so the multiplication cannot overflow an int: 1500000000 seconds
        // becomes 1500000000000 milliseconds.
        data.setCreated(created * 1000);
        data.setAuthorId(user_id);
        data.setAuthorName(user_nickname);
        data.setAuthorAvatar(user_pic);
        data.setHots(praises);
        data.setPraise(praised);
        return data;
    }
}
