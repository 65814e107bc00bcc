package com.beltetec.czklibrary.mvp.main;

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
 * 首页作品列表: 按页从服务器读取
 */
public class MainPresenter {

    public static final int PAGE_SIZE = 20;

    private ListContract.ListView<UiStoryData> view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int nextPage = 0;
    private boolean last = false;
    private boolean loading = false;

    public MainPresenter(ListContract.ListView<UiStoryData> view) {
        this.view = view;
    }

    /**
     * 重新读取第一页
     */
    public void loadStories(boolean refresh) {
        load(0);
    }

    /**
     * 读取下一页; 正在读取或已到最后一页时不做
     */
    public void loadMore() {
        if (!loading && !last) {
            load(nextPage);
        }
    }

    private void load(final int page) {
        loading = true;
        disposables.add(CzkClient.getApi().getStories(null, null, page, PAGE_SIZE)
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

    public void destroy() {
        view = null;
        disposables.clear();
    }
}
