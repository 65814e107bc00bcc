package com.beltetec.czklibrary.mvp.search;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbdata.CbPageData;
import com.beltetec.czklibrary.data.cbentity.CbStoryData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.list.base.ListContract;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 按关键词搜索作品, 分页
 */
public class SearchResultPresenter {

    private static final int PAGE_SIZE = 20;

    private ListContract.ListView<UiStoryData> view;
    private final String keyword;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int nextPage = 0;
    private int dataCount = 0;
    private boolean last = false;
    private boolean loading = false;

    public SearchResultPresenter(ListContract.ListView<UiStoryData> view, String keyword) {
        this.view = view;
        this.keyword = keyword;
    }

    /**
     * 已搜到的作品数
     */
    public int getDataCount() {
        return dataCount;
    }

    public void refreshData(boolean refresh) {
        load(0);
    }

    public void loadMoreData() {
        if (!loading && !last) {
            load(nextPage);
        } else if (view != null) {
            view.addData(null);
        }
    }

    private void load(final int page) {
        loading = true;
        disposables.add(CzkClient.getApi().searchStories(keyword, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .map(new Function<CbPageData<CbStoryData>, List<UiStoryData>>() {
                    @Override
                    public List<UiStoryData> apply(CbPageData<CbStoryData> data) {
                        last = data.isLast();
                        return CbStoryData.changeData(data.getContent(), false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UiStoryData>>() {
                    @Override
                    public void accept(List<UiStoryData> stories) {
                        loading = false;
                        nextPage = page + 1;
                        dataCount = (page == 0 ? 0 : dataCount) + stories.size();
                        if (view == null) {
                            return;
                        }
                        if (page == 0) {
                            view.resetData(stories);
                        } else {
                            view.addData(stories);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading = false;
                        if (view == null) {
                            return;
                        }
                        if (page == 0) {
                            view.resetDataError(String.valueOf(throwable.getMessage()));
                        } else {
                            view.loadMoreDataError(String.valueOf(throwable.getMessage()));
                        }
                    }
                }));
    }

    public void onDestroy() {
        view = null;
        disposables.clear();
    }
}
