package app.game.support;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.beltetec.app.commenttrend.CommentCommitView;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;

/**
 * Every callback here is a no-op, and handleMessage returns false, so no message is ever treated
 * as handled.
 */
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
    public void onCommitCommentResult(CommentData data) {

    }

    @Override
    public void commitCommentError(Throwable e) {

    }

    public void destroy() {
    }

    public void resume() {
    }

    public void pause() {
    }
}
