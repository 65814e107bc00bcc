/*
 * Drives a comment list screen. It reloads and pages comments through a CommentSource, whose
 * requests run off the main thread, and hands the results to the CommentView on the Android main
 * thread. It also sends, praises and complains about single comments. Refresh and loadMore share
 * the inherited loading flag, so while either is in flight the other returns at once.
 * commitComment keeps its own committing flag, so a send can overlap a list load but two sends
 * cannot overlap. Praise and complain report nothing back to the view.
 */
package com.beltetec.lib.core.repository.comment;

import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.comment.MessageSendData;
import com.beltetec.presenter.ViewPresenter;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class CommentPresenter extends ViewPresenter<CommentView> {
    /**
     * Set before a send and cleared in onNext or onError, so a commitComment call made while a
     * send is pending is dropped rather than queued.
     */
    private boolean committing = false;
    /**
     * Protected so that subclasses can replace it after this constructor has built the topic-based
     * source; refresh and loadMore read it through getSource().
     */
    protected CommentSource source;
    public CommentPresenter(CommentView view , String topicId) {
        super(view);
        source = new CommentSource(topicId);
    }

    /**
     * Goes to the static CommentSource.praiseComment, so which source this presenter holds makes
     * no difference, and the outcome never reaches the view.
     */
    public void praiseComment(String commentId , boolean isPraise) {
        getSource();
        CommentSource.praiseComment(commentId,isPraise);
    }


    public void complainComment(String id, String reason) {
        getSource();
        CommentSource.complainComment(id,reason);
    }

    /**
     * isForce is passed straight to reloadAsync. A successful reload replaces the view's whole
     * list through resetDatas, while a failure goes to loadingError.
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
     * sendComment is static, so the post is the same whatever source a subclass installed; success
     * hands the created comment to commitCommentOk.
     */
    public void commitComment(MessageSendData data){
        if (committing)return;
        committing = true;
        getSource();
        CommentSource.sendComment(data)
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

    public CommentSource getSource() {
        return source;
    }

    /**
     * Appends the next page with addDatas instead of replacing the list; errors go to the same
     * loadingError callback that refresh uses.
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
