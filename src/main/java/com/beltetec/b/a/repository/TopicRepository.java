package com.beltetec.b.a.repository;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.network.error.NetworkException;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.cbdata.CbVipCardResult;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.librxjava.NoArgSubscribe;

import java.util.List;

/**
 * Topic actions that clear the cached recent list (and, when a collection changes, the collected
 * list) after a change, so it reloads on the next access.
 */
public class TopicRepository extends TopicListController {
    public TopicRepository() {
        super(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * After a successful create, the recent list is cleared so it will reload and include the new
     * topic.
     */
    public io.reactivex.Observable<UiTopicItemData> createTopic(final TopicInfoSend info) {
        return io.reactivex.Observable.create(new NoArgSubscribe<UiTopicItemData>() {
            @Override
            public UiTopicItemData compute() throws Exception {
                UiTopicItemData result = ApiRequests.createTopic(info);
                TopicRepository.this.getRecentList().onDestroy();
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The same list is returned so the caller can drop these ids; the recent list is cleared only
     * if the delete succeeds.
     */
    public io.reactivex.Observable<List<String>> deleteTopics(final List<String> topicIds) {
        return io.reactivex.Observable.create(new NoArgSubscribe<List<String>>() {
            @Override
            public List<String> compute() throws Exception {
                ApiRequests.deleteTopics(topicIds);
                getRecentList().onDestroy();
                return topicIds;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike create and delete, editing leaves the cached lists as they are.
     */
    public io.reactivex.Observable<UiTopicItemData> updateTopic(final TopicInfoSend info) {
        return io.reactivex.Observable.create(new NoArgSubscribe<UiTopicItemData>() {
            @Override
            public UiTopicItemData compute() throws Exception {
                UiTopicItemData result = ApiRequests.editTopic(info);
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Checks the balance before claiming; a short balance fails with code 401 and no request is
     * made.
     */
    public io.reactivex.Observable<CbVipCardResult> claimVipCard() {
        return io.reactivex.Observable.just(ScoreHolder.getInstance().getScore()).map(new io.reactivex.functions.Function<Paging, CbVipCardResult>() {
            @Override
            public CbVipCardResult apply(Paging score) throws Exception {
                // The score holds the current love points in limit and the points a card needs
                // in offset.
                if (score.getLimit() < score.getOffset())
                    throw new NetworkException("不符合领取条件", 401);
                CbVipCardResult vipCard = ApiRequests.claimVipCard();
                // Score and love stats are refreshed only when the card actually added VIP.
                if (vipCard.isIs_add_vip()) {
                    ScoreHolder.getInstance().refresh();
                    StatHolder.getInstance().load(Balance.CurrencyType.LOVE);
                }
                return vipCard;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Removing a collection clears the recent list and the collected (hot) list so they reload
     * without this topic.
     */
    public io.reactivex.Observable<String> cancelCollect(final UiTopicItemData topic) {
        return io.reactivex.Observable.create(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                String topicId = topic.getSortId();
                ApiRequests.subscribeTopic(topicId, "cancel_collect");
                TopicRepository.this.getRecentList().onDestroy();
                TopicRepository.this.getHotList().onDestroy();
                return topicId;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Adding a collection also clears the recent list and the collected (hot) list so they reload
     * with this topic.
     */
    public io.reactivex.Observable<String> collectTopic(final UiTopicItemData topic) {
        return io.reactivex.Observable.create(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                String topicId = topic.getSortId();
                ApiRequests.subscribeTopic(topicId, "collect");
                TopicRepository.this.getRecentList().onDestroy();
                TopicRepository.this.getHotList().onDestroy();
                return topicId;
            }
        }).subscribeOn(Schedulers.io());
    }

    public io.reactivex.Observable<String> saveTopicTag(final String topicId, final String tagKey) {
        return io.reactivex.Observable.create(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                ApiRequests.collectPic(topicId, tagKey);
                // Drops the cached source for this tag, type 1, so it reloads with the new
                // picture.
                PicCacheManager.getInstance().removeSource(tagKey, 1);
                return topicId;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the server's boolean result for the keyword and sort id.
     */
    public io.reactivex.Observable<Boolean> queryTopic(final String keyword, final String sortId) {
        return io.reactivex.Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                return ApiRequests.useInviteCode(keyword, sortId);
            }
        }).subscribeOn(Schedulers.io());
    }
}
