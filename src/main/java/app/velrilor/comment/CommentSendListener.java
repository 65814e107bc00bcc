/*
 * Callbacks by which the send dialog returns submissions and requests @ user selection.
 */
package app.velrilor.comment;

import com.beltetec.haoduo.request.anli.data.AnliData;

public interface CommentSendListener {

    void onCommentSubmitted(int replyType, String linkId, AnliData anliData);

    void onAnliSelectRequested(boolean needMention);


}
