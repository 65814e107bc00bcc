/*
 * Drives a paged message list through one MessageListSource created on first use, passing appended
 * or replaced pages to a ResultListView on the Android main thread. Both load paths set the
 * inherited loading flag and every callback clears it, so a load requested while another runs is
 * ignored. onDestroy releases the source and clears the field.
 */
package com.beltetec.b.a.g.social;

import com.beltetec.haoduo.request.data.cbdata.message.CbMessageData;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.base.ResultListView;
import com.beltetec.lib.core.repository.comment.MessageListSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class MessageListPresenter extends ViewPresenter<ResultListView<CbMessageData>>{
    private MessageListSource dataSource;

    public MessageListPresenter(ResultListView<CbMessageData> view) {
        super(view);
    }


    public MessageListSource getDataSource() {
        if (dataSource == null){
            dataSource = new MessageListSource();
        }

        return dataSource;
    }


    private void onAddDatas(List<CbMessageData> data) throws Exception {
        if (view != null) {
            view.addDatas(data);
        }
        setLoading(false);
    }

    private void onLoadingError(Throwable throwable) throws Exception {
        if (view != null) {
            view.loadingError(throwable);
        }
        setLoading(false);
    }

    private void onResetDatas(List<CbMessageData> data) throws Exception {
        if (view != null) {
            view.resetDatas(data);
        }
        setLoading(false);
    }

    /**
     * Reload failures reach the view through the same loadingError callback as page load failures,
     * so the view cannot tell them apart.
     */
    private void onResetError(Throwable throwable) throws Exception {
        if (view != null) {
            view.loadingError(throwable);
        }
        setLoading(false);
    }



    /**
     * Appends the next page of messages; refresh replaces the list. Both are skipped while any
     * load is running.
     */
    public void loadMore(){
        if ((isLoading())) {
            return;
        }

        setLoading(true);

        getDataSource().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddDatas,this::onLoadingError);
    }

    public void refresh(boolean clearAll){
        if ((isLoading())) {
            return;
        }

        setLoading(true);

        getDataSource().reloadAsync(clearAll)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResetDatas,this::onResetError);
    }

    /**
     * The field is nulled after the source's onDestroy, so a later getDataSource call builds a new
     * MessageListSource instead of returning the released one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataSource!=null){
            dataSource.onDestroy();
            dataSource = null;
        }

    }
}
