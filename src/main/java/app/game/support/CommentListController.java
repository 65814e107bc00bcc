/*
 * Feeds a scrolling comment overlay from a keyword search. `searchDelayed` debounces keyword
 * changes through a main-looper Handler message with `what` 99. After 800 ms `handleMessage`
 * releases the old presenter and builds a new one for the new keyword. That presenter pushes
 * results back through the `CommentListView` callbacks into the animated queue created by
 * `bindView`. When the queue runs empty it asks the presenter for more, keeping comments flowing.
 * The `autoRefresh` flag, read from and saved to `SettingsFlags`, decides whether searches are
 * scheduled at all. Data that arrives before `bindView` is dropped.
 */
package app.game.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.comment.AnimatedViewQueue;
import com.beltetec.b.a.g.social.CommentListPresenter;
import com.beltetec.b.a.g.social.CommentListView;
import com.beltetec.text.link.LinkSpan;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.hd.ui.view.ClickableSpanMovement;

import app.intent.LinkHandler;
import app.intent.SettingsFlags;

import java.util.List;

public class CommentListController implements Handler.Callback,CommentListView<CbAnliComment> {

    protected CommentListPresenter commentLoader;
    private String keyword;
    /**
     * Bound to the main looper, so `handleMessage` always runs on the UI thread whichever thread
     * calls `searchDelayed`.
     */
    private Handler handler;
    private AnimatedViewQueue.AnimatedLayoutQueue<CbAnliComment> commentAdapter;

    /**
     * 是否自动刷新弹幕
     */
    private boolean autoRefresh = true;

    public CommentListController(String keyword) {
        this.keyword = keyword;
        handler = new Handler(Looper.getMainLooper(), this);
        this.autoRefresh = SettingsFlags.isDanmuEnabled();
    }

    /**
     * Clears the overlay and cancels any pending search before scheduling a new one. Calls made
     * within 800 ms of each other leave only the last keyword to run. With `autoRefresh` off, the
     * overlay is cleared and nothing is scheduled.
     */
    public void searchDelayed(String keyword) {
        if (commentAdapter != null) {
            commentAdapter.clearAll();
        }
        // 刷新列表
        handler.removeMessages(99);
        if (autoRefresh) {
            Message msg = handler.obtainMessage(99, keyword);
            handler.sendMessageDelayed(msg, 800);
        }
    }

    /**
     * Goes through `getLoader`, so an empty queue recreates a presenter if one was released.
     */
    private void refreshLoader(){
        getLoader().loadMore();
    }
    @Override
    public void loadingCommentError(Throwable e) {
    }

    @Override
    public void addCommentDatas(List<CbAnliComment> datas) {
        if (commentAdapter != null) {
            commentAdapter.appendItems(datas);
        }
    }

    @Override
    public void resetCommentDatas(List<CbAnliComment> datas) {
        if (commentAdapter != null) {
            commentAdapter.replaceItems(datas);
        }
    }


    /**
     * The new state is saved and the current keyword is searched again. Switching on restarts the
     * stream after 800 ms, and switching off just clears the overlay.
     */
    public void toggleAutoRefresh() {
        autoRefresh = !autoRefresh;
        SettingsFlags.setDanmuEnabled(autoRefresh);
        searchDelayed(keyword);

    }

    /**
     * After this, the next `getLoader` call builds a fresh presenter for whatever keyword is then
     * stored.
     */
    public void releaseLoader() {
        if (commentAdapter != null) {
            commentAdapter.clearAll();
        }
        if (commentLoader != null) {
            this.commentLoader.release();
            this.commentLoader = null;
        }
        handler.removeMessages(99);
    }


    /**
     * Lazily creates the presenter with the keyword current at that moment; a later keyword change
     * only takes effect after `releaseLoader` nulls it.
     */
    public CommentListPresenter getLoader() {
        if (commentLoader == null) {
            this.commentLoader = new CommentListPresenter(this, this.keyword);
        }
        return commentLoader;
    }


    public void bindView(ViewGroup parent, int paddingTop) {
        this.commentAdapter = new AnimatedViewQueue.AnimatedLayoutQueue<CbAnliComment>(parent, paddingTop, R.layout.adapter_item_comment_text) {
            // Taps on a nickname span hand the span's `LinkText` to `LinkHandler`.
            private LinkSpan.LinkClickListener<LinkText> clickListener = (v, data) -> {
                LinkHandler.open(v.getContext(), data);
                return;
            };

            @Override
            public void bindView(View itemView, final CbAnliComment data) {
                TextView textView = (TextView) itemView.findViewById(R.id.tv_text);
                ClickableSpanMovement.attach(textView);
                // Null data or a comment without a user leaves the text view unchanged.
                if (data == null) {
                    return;
                }
                CbUserData userData = data.getUser();
                if (userData == null) {
                    return;
                }
                SpannableStringBuilder sb = new SpannableStringBuilder();
                // The line is built as a clickable nickname followed by "：" and then the plain
                // comment text; the span carries the user's id.
                sb.append(new LinkSpan(new LinkText("@_", userData.getOacg_user_id(), userData.getUser_nickname() + "："), clickListener).buildSpannableText());
                String content = data.getContent();
                sb.append(content);
                textView.setText(sb);


            }
        };

        // Each time the queue drains, the next page is requested, so the overlay keeps scrolling
        // until the presenter has no more.
        commentAdapter.setEmptyCallback(() -> refreshLoader());


    }


    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 99) {
            // A message 99 without a String payload is still reported as handled, but nothing is
            // reloaded.
            if (msg.obj != null && (msg.obj instanceof String)) {
                this.releaseLoader();
                this.keyword = (String) msg.obj;
                this.getLoader().refresh(true);
            }
            return true;
        }

        return false;
    }

    /**
     * `onStart` and `onStop` only start or stop the queue's animation; the presenter and any
     * pending search are left as they are.
     */
    public void onStart() {
        if (commentAdapter != null) {
            commentAdapter.start();
        }
    }

    public void onStop() {
        if (commentAdapter != null) {
            commentAdapter.stop();
        }
    }
}
