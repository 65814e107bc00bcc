/*
 * Lists the stories of one catalog for a screen. It builds on PagedPresenter, supplying the
 * request for a page of stories under the catalog's slug in the current sort order and the
 * conversion into UI items, while PagedPresenter tracks the page number and the last-page flag.
 * Separately, it fetches the first RECOMMEND_SIZE stories in hot order and sends them to the
 * recommend slot of the same view. Both kinds of request share the inherited disposables, so
 * destroy clears them together and drops the view.
 */
package com.beltetec.czklibrary.mvp.catalog;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbdata.CbPageData;
import com.beltetec.czklibrary.data.cbentity.CbStoryData;
import com.beltetec.czklibrary.data.uidata.UiCatalogData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.list.base.PagedPresenter;
import com.beltetec.czklibrary.mvp.story.list.StoryListModel.SortType;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 一个分类下的作品: 按排序分页读取, 另有最热的几个作为推荐
 */
public class CatalogPresenter extends PagedPresenter<CbStoryData, UiStoryData> {

    /**
     * Sent as the page size with every list request.
     */
    private static final int PAGE_SIZE = 18;
    private static final int RECOMMEND_SIZE = 3;

    /**
     * The same object as the inherited view, kept with the narrower type so the recommend
     * callbacks can be called without a cast.
     */
    private final CatalogView.ListView<UiStoryData> catalogView;
    private final UiCatalogData catalog;
    private SortType sortType = SortType.NEW;

    public CatalogPresenter(CatalogView.ListView<UiStoryData> view, UiCatalogData catalog) {
        super(view);
        this.catalogView = view;
        this.catalog = catalog;
    }

    public SortType getSortType() {
        return sortType;
    }

    /**
     * 换排序后从第一页重新读取
     */
    public void changeSortType(SortType type) {
        // Choosing the current sort again does nothing, so it does not cause a reload.
        if (sortType != type) {
            sortType = type;
            // loadData requests page 0, and PagedPresenter resets the list on page 0, so the
            // re-sorted results replace the old ones instead of being appended.
            loadData(true);
        }
    }

    public void loadData(boolean refresh) {
        // Page 0 makes PagedPresenter call resetData, or resetDataError on failure.
        load(0);
    }

    public void loadMoreData() {
        // Not forced: a call while a page is in flight, or after the last page, gets addData(null)
        // instead of a request.
        loadNext(false);
    }

    @Override
    protected Observable<CbPageData<CbStoryData>> request(int page) {
        // sortType is read when the request is built, so a page loaded after changeSortType uses
        // the new order.
        return CzkClient.getApi().getStories(catalog.getSlug(), sortType.getKey(), page, PAGE_SIZE);
    }

    @Override
    protected List<UiStoryData> convert(List<CbStoryData> content) {
        return CbStoryData.changeData(content, false);
    }

    public void loadRecommendData() {
        // Always hot order and page 0, independent of sortType. It does not touch the paging
        // state, so it can run alongside list loads.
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
                        // view is the inherited field that release sets to null, so a result
                        // arriving after destroy is dropped.
                        if (view != null) {
                            catalogView.resetRecommendData(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            catalogView.resetRecommendDataError(String.valueOf(throwable.getMessage()));
                        }
                    }
                }));
    }

    public void destroy() {
        release();
    }
}
