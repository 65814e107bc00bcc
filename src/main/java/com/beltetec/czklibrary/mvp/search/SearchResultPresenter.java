/*
 * Pages through stories matching a keyword fixed at construction: PagedPresenter drives the
 * paging, this class supplies the request and the conversion to UiStoryData, and it keeps a
 * running count of the stories received.
 */
package com.beltetec.czklibrary.mvp.search;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbdata.CbPageData;
import com.beltetec.czklibrary.data.cbentity.CbStoryData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.list.base.ListContract;
import com.beltetec.czklibrary.mvp.list.base.PagedPresenter;

import java.util.List;

import io.reactivex.Observable;

/**
 * 按关键词搜索作品, 分页
 */
public class SearchResultPresenter extends PagedPresenter<CbStoryData, UiStoryData> {

    private static final int PAGE_SIZE = 20;

    private final String keyword;
    /**
     * Changed only in onPageLoaded.
     */
    private int dataCount = 0;

    public SearchResultPresenter(ListContract.ListView<UiStoryData> view, String keyword) {
        super(view);
        this.keyword = keyword;
    }

    /**
     * 已搜到的作品数
     */
    public int getDataCount() {
        return dataCount;
    }

    public void refreshData(boolean refresh) {
        // Always restarts from page 0, which also resets the count in onPageLoaded.
        load(0);
    }

    public void loadMoreData() {
        loadNext(false);
    }

    @Override
    protected Observable<CbPageData<CbStoryData>> request(int page) {
        return CzkClient.getApi().searchStories(keyword, page, PAGE_SIZE);
    }

    @Override
    protected List<UiStoryData> convert(List<CbStoryData> content) {
        return CbStoryData.changeData(content, false);
    }

    @Override
    protected void onPageLoaded(int page, List<UiStoryData> stories) {
        // Page 0 restarts the count and other pages add to it: 20 stories on page 0, then 7 on
        // page 1, gives 27.
        dataCount = (page == 0 ? 0 : dataCount) + stories.size();
    }

    public void onDestroy() {
        release();
    }
}
