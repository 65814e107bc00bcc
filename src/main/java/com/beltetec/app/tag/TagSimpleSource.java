/*
 * Fixed-size pager for tag search results keyed by a keyword, plus cold IO-scheduled observables
 * for committing tags to a resource and for fetching the tags of a link. The keyword starts empty
 * and is read on each fetch, so setKeyword affects the next page requested.
 */
package com.beltetec.app.tag;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.network.api.TagApi;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleSendData;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

public class TagSimpleSource extends FixedPagedLoader<TagSimpleData> {
    /**
     * Stays non-null because setKeyword refuses null, so both the equals call and the API call get
     * a string.
     */
    private String keyword = "";

    public TagSimpleSource() {
        super(20);
    }

    @Override
    protected Page<TagSimpleData> fetchPage(int pageIndex) throws IOException {
        return TagApi.getTagSimplePage(keyword, pageIndex, getPageSize());
    }

    /**
     * 设置搜索关键词,关键词有变化时返回true
     */
    public boolean setKeyword(String keyword) {
        // Returns false for null or an unchanged keyword, which TagSimplePresenter uses to skip a
        // reload.
        if (keyword != null && !this.keyword.equals(keyword)) {
            this.keyword = keyword;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Nothing is sent until subscribed; TagApi.commitTags then runs on an IO thread and its
     * Boolean becomes the single item.
     */
    public Observable<Boolean> submitTags(final String resId,
                                   final String title,
                                   final List<TagSimpleSendData> tags) {
        return Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                return TagApi.commitTags(resId, title, tags);
            }
        }).subscribeOn(Schedulers.io());

    }

    /**
     * Static because it needs neither the keyword nor any paging state.
     */
    public static Observable<List<TagSimpleData>> fetchTagList(final String type,
                                                        final String id) {
        return Observable.create(new NoArgSubscribe<List<TagSimpleData>>() {
            @Override
            public List<TagSimpleData> compute() throws Exception {
                return TagApi.getTagsByLink(type, id);
            }
        }).subscribeOn(Schedulers.io());
    }
}
