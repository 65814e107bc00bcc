/*
 * Feeds the home story list page by page: PagedPresenter calls request for a page index and
 * convert to turn each page's server entries into UI data. Each request asks the story API for
 * PAGE_SIZE stories, with both leading arguments null.
 */
package com.beltetec.czklibrary.mvp.main;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbdata.CbPageData;
import com.beltetec.czklibrary.data.cbentity.CbStoryData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.list.base.ListContract;
import com.beltetec.czklibrary.mvp.list.base.PagedPresenter;

import java.util.List;

import io.reactivex.Observable;

/**
 * 首页作品列表: 按页从服务器读取
 */
public class MainPresenter extends PagedPresenter<CbStoryData, UiStoryData> {

    public static final int PAGE_SIZE = 20;

    public MainPresenter(ListContract.ListView<UiStoryData> view) {
        super(view);
    }

    @Override
    protected Observable<CbPageData<CbStoryData>> request(int page) {
        return CzkClient.getApi().getStories(null, null, page, PAGE_SIZE);
    }

    @Override
    protected List<UiStoryData> convert(List<CbStoryData> content) {
        return CbStoryData.changeData(content, false);
    }

    /**
     * 重新读取第一页
     */
    public void loadStories(boolean refresh) {
        // Page index 0 is the first page.
        load(0);
    }

    /**
     * 读取下一页; 正在读取或已到最后一页时不读
     */
    public void loadMore() {
        loadNext(false);
    }

    public void destroy() {
        // Hands teardown to PagedPresenter.release; call it when the view goes away.
        release();
    }
}
