/*
 * Drives a result list view from UserSupportPager with two operations. loadNextPage appends the
 * next page through addDatas, while refresh reloads and replaces the list through resetDatas.
 * Results are observed on the Android main thread. Both operations share one loading flag, so a
 * page load blocks a refresh, and the other way round, until the running request succeeds or
 * fails.
 */
package com.beltetec.app.user.support;

import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.base.ResultListView;
import com.beltetec.haoduo.request.data.cbdata.user.UserSupportData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class UserSupportPresenter extends ViewPresenter<ResultListView<UserSupportData>> {

    private UserSupportPager pager;

    public UserSupportPresenter(ResultListView<UserSupportData> view, String userId) {
        super(view);
        pager = new UserSupportPager(userId);
    }

    public UserSupportPager getPager() {
        return pager;
    }

    public void loadNextPage() {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getPager().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::appendDatas,
                        this::appendError
                );

    }

    /**
     * Used only by loadNextPage: adds the page to what is already shown, then releases the loading
     * flag so the next call is accepted.
     */
    private void appendDatas(List<UserSupportData> datas) throws Exception {
        if (null != view) {
            view.addDatas(datas);
        }
        setLoading(false);
    }

    private void appendError(Throwable error) throws Exception {
        if (null != view) {
            view.loadingError(error);
        }
        setLoading(false);
    }

    /**
     * Used only by refresh: replaces the shown list instead of appending, then releases the
     * loading flag.
     */
    private void replaceDatas(List<UserSupportData> datas) throws Exception {
        if (null != view) {
            view.resetDatas(datas);
        }
        setLoading(false);
    }

    private void replaceError(Throwable error) throws Exception {
        if (null != view) {
            view.loadingError(error);
        }
        setLoading(false);
    }

    /**
     * clearData is passed unchanged to reloadAsync, so what it clears is decided by the pager.
     */
    public void refresh(boolean clearData) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getPager().reloadAsync(clearData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::replaceDatas,
                        this::replaceError
                );
    }
}
