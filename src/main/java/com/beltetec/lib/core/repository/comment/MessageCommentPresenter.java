/*
 * Runs a reply list for one topic in the same way the comment presenter runs comments. Loads go
 * through a MessageCommentSource, are observed on the main thread and end in resetDatas, addDatas
 * or loadingError on the view. The inherited loading flag keeps refresh and loadMore from
 * overlapping, and a separate committing flag blocks a second reply send while one is pending.
 * Praise and complain go through static source calls and report nothing back.
 */
package com.beltetec.lib.core.repository.comment;

import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.comment.MessageSendData;
import com.beltetec.presenter.ViewPresenter;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class MessageCommentPresenter extends ViewPresenter<CommentView> {
    /**
     * Raised before a reply is sent and lowered in onNext or onError; commitComment returns early
     * while it is raised.
     */
    private boolean committing = false;
    /**
     * Private and set only in the constructor, so this presenter always pages replies for the
     * topic it was built with.
     */
    private MessageCommentSource source;
    public MessageCommentPresenter(CommentView view , String topicId) {
        super(view);
        source = new MessageCommentSource(topicId);
    }

    /**
     * Delegates to the static MessageCommentSource.praiseReply; the request runs on its own and
     * the view hears nothing of it.
     */
    public void praiseReply(String commentId , boolean isPraise) {
        getSource();
        MessageCommentSource.praiseReply(commentId,isPraise);
    }


    /**
     * Goes through the static complainReply, whose result and error are both dropped.
     */
    public void complainReply(String id, String reason) {
        getSource();
        MessageCommentSource.complainReply(id,reason);
    }

    /**
     * A reload replaces the view's list through resetDatas; isForce is handed to reloadAsync
     * unchanged.
     */
    public void refreshWithFilter(boolean isForce) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getSource().reloadAsync(isForce)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<CommentData>>() {
                    @Override
                    public void onNext(List<CommentData> datas) {
                        if (view != null) {
                            view.resetDatas(datas);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null) {
                            view.loadingError(throwable);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts through the static sendMessage, which calls ApiRequests.addReply; success passes the
     * created reply to commitCommentOk.
     */
    public void commitComment(MessageSendData data){
        if (committing)return;
        committing = true;
        getSource();
        MessageCommentSource.sendMessage(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CommentData>() {
                    @Override
                    public void onNext(CommentData commentData) {
                        if (view != null) {
                            view.commitCommentOk(commentData);
                        }
                        committing = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null) {
                            view.commitCommentError(throwable);
                        }
                        committing = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    public MessageCommentSource getSource() {
        return source;
    }

    /**
     * Appends the next page of replies with addDatas and reports failures through loadingError, as
     * refresh does.
     */
    public void loadMore(){
        if (isLoading()){
            return;
        }
        setLoading(true);
        getSource().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<CommentData>>() {
                    @Override
                    public void onNext(List<CommentData> endlessDataResult) {
                        if (view!=null){
                            view.addDatas(endlessDataResult);

                        }
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view!=null){
                            view.loadingError(throwable);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
