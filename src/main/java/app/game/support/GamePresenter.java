/*
 * Implements the comment-commit view and `Handler.Callback` with empty bodies. The keyword, dialog
 * and lifecycle calls made on it have no effect, and `handleMessage` returns false, leaving
 * messages to the Handler's own handling.
 */
package app.game.support;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.beltetec.app.commenttrend.CommentCommitView;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;

import java.util.List;

public class GamePresenter implements CommentCommitView,Handler.Callback{
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void setKeyword(String keyword) {
    }

    public void showDialog(FragmentManager parentFragmentManager) {
    }

    @Override
    public void commitCommentOk(CommentData data) {

    }

    @Override
    public void commitCommentError(Throwable e) {

    }

    @Override
    public void addDatas(List<CommentData> items) {
    }

    @Override
    public void loadingError(Throwable error) {
    }

    @Override
    public void resetDatas(List<CommentData> items) {
    }

    public void destroy() {
    }

    public void resume() {
    }

    public void pause() {
    }
}
