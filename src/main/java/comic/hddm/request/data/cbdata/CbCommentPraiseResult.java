/*
 * The server's reply after praising a comment: the comment's like count and whether it is liked.
 */
package comic.hddm.request.data.cbdata;

import java.io.Serializable;

public class CbCommentPraiseResult implements Serializable {
    private int likes;
    private boolean liked;

    public int getLikes() {
        return likes;
    }

    public boolean isLiked() {
        return liked;
    }
}
