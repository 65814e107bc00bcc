/*
 * Pages images awaiting check for one topic and turns each raw page into timed groups for display.
 * Every fetched page of CbImageVerifyData goes through convert, which groups the records and
 * remembers the last group key so the next page can continue it. onDestroy clears that key.
 * Removal of a single image is wrapped as an IO-scheduled observable.
 */
package com.beltetec.app.imageverify;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.app.cache.page.ItemGrouper;
import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.PageLoader;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.haoduo.request.data.cbdata.CbImageVerifyData;
import com.beltetec.haoduo.request.data.uidata.DatedRecord;
import com.beltetec.haoduo.request.data.uidata.TimedItem;

import io.reactivex.Observable;

import com.beltetec.librxjava.NoArgSubscribe;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ImageVerifyBaseSource extends PageLoader<TimedItem<DatedRecord>, CbImageVerifyData> {
    /**
     * The topic id from the constructor, used by fetchPage, by subclasses through getImageKey, and
     * by removeImage.
     */
    private String imageKey;
    /**
     * Carries the key of the last group of the previous page into the next convert call; null
     * before the first page and after onDestroy.
     */
    private String lastKey = null;

    public ImageVerifyBaseSource(String topicId) {
        super(20);
        imageKey = topicId;
    }

    // 分组时接着上一页最后一组的分组键
    @Override
    protected List<TimedItem<DatedRecord>> convert(List<CbImageVerifyData> list) {
        List<DatedRecord> datas = ChangeUtils.changeAll(list);
        List<TimedItem<DatedRecord>> groups = ItemGrouper.groupByKey(lastKey, datas);
        // On a null or empty result lastKey keeps its old value, so an empty page does not break
        // the chain between the pages before and after it.
        if (groups != null && groups.size() > 0) {
            lastKey = groups.get(groups.size() - 1).getData().getGroupKey();
        }
        return groups;
    }

    @Override
    protected Page<CbImageVerifyData> fetchPage(int pageIndex) throws IOException {
        return ApiRequests.getCheckingPics(imageKey, pageIndex, getPageSize());
    }

    /**
     * Emits the same string that was passed in once the removal request returns, so the caller can
     * drop that entry from its list.
     */
    public Observable<String> removeImage(final String image) {
        return Observable.create(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                final List<String> list = Arrays.asList(image);
                ApiRequests.removeTopicPics(imageKey, list);
                return list.get(0);
            }
        }).subscribeOn(Schedulers.io());

    }

    public String getImageKey() {
        return imageKey;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset after super.onDestroy so that grouping after destruction starts without a
        // carried-over key.
        lastKey = null;
    }
}
