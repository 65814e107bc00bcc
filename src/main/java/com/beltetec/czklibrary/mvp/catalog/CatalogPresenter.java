package com.beltetec.czklibrary.mvp.catalog;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbdata.CbPageData;
import com.beltetec.czklibrary.data.cbentity.CbStoryData;
import com.beltetec.czklibrary.data.uidata.UiCatalogData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.story.list.StoryListModel.SortType;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 一个分类下的作品: 按排序分页读取, 另有最热的几个作为推荐
 */
public class CatalogPresenter {

    private static final int PAGE_SIZE = 18;
    private static final int RECOMMEND_SIZE = 3;

    private CatalogView.ListView<UiStoryData> view;
    private final UiCatalogData catalog;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SortType sortType = SortType.NEW;
    private int nextPage = 0;
    private boolean last = false;
    private boolean loading = false;

    public CatalogPresenter(CatalogView.ListView<UiStoryData> view, UiCatalogData catalog) {
        this.view = view;
        this.catalog = catalog;
    }

    public SortType getSortType() {
        return sortType;
    }

    /**
     * 换排序后从第一页重新读取
     */
    public void changeSortType(SortType type) {
        if (sortType != type) {
            sortType = type;
            loadData(true);
        }
    }

    public void loadData(boolean refresh) {
        load(0);
    }

    public void loadMoreData() {
        if (!loading && !last) {
            load(nextPage);
        } else if (view != null) {
            view.addData(null);
        }
    }

    private Observable<List<UiStoryData>> stories(SortType sort, int page, int size) {
        return CzkClient.getApi().getStories(catalog.getSlug(), sort.getKey(), page, size)
                .subscribeOn(Schedulers.io())
                .map(new Function<CbPageData<CbStoryData>, List<UiStoryData>>() {
                    @Override
                    public List<UiStoryData> apply(CbPageData<CbStoryData> data) {
                        if (data.isLast()) {
                            last = true;
                        }
                        return CbStoryData.changeData(data.getContent(), false);
                    }
                });
    }

    private void load(final int page) {
        loading = true;
        if (page == 0) {
            last = false;
        }
        disposables.add(stories(sortType, page, PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UiStoryData>>() {
                    @Override
                    public void accept(List<UiStoryData> list) {
                        loading = false;
                        nextPage = page + 1;
                        if (view == null) {
                            return;
                        }
                        if (page == 0) {
                            view.resetData(list);
                        } else {
                            view.addData(list);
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

    public void loadRecommendData() {
        disposables.add(CzkClient.getApi().getStories(catalog.getSlug(), SortType.HOT.getKey(), 0, RECOMMEND_SIZE)
                .subscribeOn(Schedulers.io())
                .map(new Function<CbPageData<CbStoryData>, List<UiStoryData>>() {
                    @Override
                    public List<UiStoryData> apply(CbPageData<CbStoryData> data) {
                        return CbStoryData.changeData(data.getContent(), false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UiStoryData>>() {
                    @Override
                    public void accept(List<UiStoryData> list) {
                        if (view != null) {
                            view.resetRecommendData(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.resetRecommendDataError(String.valueOf(throwable.getMessage()));
                        }
                    }
                }));
    }

    public void destroy() {
        view = null;
        disposables.clear();
    }
}
