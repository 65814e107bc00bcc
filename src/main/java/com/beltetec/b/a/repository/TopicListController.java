/*
 * Groups the data for one topic key: a recent list pager, a hot list pager and the topic's detail.
 * Both pagers are created on first use with a page size of 20. The load and refresh methods
 * delegate to them. The detail is fetched on the io scheduler and kept in topicDetail for later
 * calls. onDestroy releases all three, so any getter called afterwards builds fresh pagers.
 */
package com.beltetec.b.a.repository;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.librxjava.NoArgSubscribe;

import java.util.List;

import io.reactivex.Observable;

public class TopicListController extends BaseModel {
    private String topicKey;

    public TopicListController(String topicKey) {
        this.topicKey = topicKey;
    }

    private TopicListLoader recentList;

    public TopicListLoader getRecentList() {
        if (recentList == null) {
            recentList = new TopicListLoader(topicKey, 20);
        }
        return recentList;
    }

    private UiTopicItemData topicDetail;

    public Observable<UiTopicItemData> loadTopicDetail(boolean needReload) {
        // With needReload false and a stored detail, the cached object is emitted without a
        // network call. Otherwise a new request is made.
        if (!needReload && topicDetail != null) {
            return Observable.just(topicDetail).subscribeOn(Schedulers.io());
        }

        return Observable.create(new NoArgSubscribe<UiTopicItemData>() {
            @Override
            public UiTopicItemData compute() throws Exception {
                // Stored before it is returned, so the next call without needReload can reuse it.
                topicDetail = ContentApi.getTopicInfo(topicKey);
                return topicDetail;
            }
        }).subscribeOn(Schedulers.io());

    }

    private TopicHotListLoader hotList;

    public TopicHotListLoader getHotList() {
        if (hotList == null) {
            hotList = new TopicHotListLoader(topicKey, 20);
        }
        return hotList;
    }


    /**
     * loadRecent and loadHot fetch the following page. loadRecentPage and loadHotPage go through
     * refresh and pass the reset flag on to the pager.
     */
    public Observable<List<UiTopicItemData>> loadRecent() {
        return getRecentList().loadNextPage();
    }

    public Observable<List<UiTopicItemData>> loadHot() {
        return getHotList().loadNextPage();
    }

    public Observable<List<UiTopicItemData>> loadRecentPage(boolean reset) {
        return getRecentList().refresh(reset);
    }

    public Observable<List<UiTopicItemData>> loadHotPage(boolean reset) {
        return getHotList().refresh(reset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each pager is destroyed and then nulled, so a later getRecentList or getHotList call
        // creates a new pager instead of reusing a destroyed one.
        if (recentList != null) {
            recentList.onDestroy();
            recentList = null;
        }
        if (hotList != null) {
            hotList.onDestroy();
            hotList = null;
        }
        topicDetail = null;
    }
}
