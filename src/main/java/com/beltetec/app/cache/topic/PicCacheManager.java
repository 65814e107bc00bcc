/*
 * Creates, caches and destroys the paging loaders behind topic and picture lists, with one loader
 * per string key and a separate map for each kind. Static factory methods build UiTopicItemData
 * descriptors whose sort id and position later pick the loader. getPicSourceByType sends position
 * 2 to the keyed map, position 8 to the recommend map, and everything else to a key parser that
 * chooses a pager class from the sort id. Loaders stay cached until the matching remove method
 * drops them and calls onDestroy; the next request then builds a fresh one.
 */
package com.beltetec.app.cache.topic;

import android.text.TextUtils;

import com.beltetec.b.a.repository.CosplayListLoader;
import com.beltetec.b.a.repository.PicSearchLoader;
import com.beltetec.base.app.repository.comment.AnliHotCommentLoader;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.app.paging.FeederPicPager;
import com.beltetec.app.paging.FeederTimePager;
import com.beltetec.app.paging.GroupTopicList;
import com.beltetec.app.paging.HdPicPager;
import com.beltetec.app.paging.IdTopicList;
import com.beltetec.app.paging.IpPicPager;
import com.beltetec.app.paging.IpTopicList;
import com.beltetec.app.paging.NewHotPager;
import com.beltetec.app.paging.NewPicPager;
import com.beltetec.app.paging.NewTimeOnlyPager;
import com.beltetec.app.paging.NewTimePager;
import com.beltetec.app.paging.PicList;
import com.beltetec.app.paging.RankDetailPager;
import com.beltetec.app.paging.RankPicPager;
import com.beltetec.app.paging.SortedPicPager;
import com.beltetec.app.paging.TrendPicPager;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PicCacheManager {

    /**
     * These are the exact keys and prefixes recognised by getOrCreatePicSource; the prefixed forms
     * carry an id after a colon, as the create methods below build them.
     */
    public static String NEW_IMAGE_KEY = "NEW_IMAGE";
    public static String HD_IMAGE_KEY = "HD_IMAGE";
    public static String IP_NEW_IMAGE_KEY = "IP_NEW_IMAGE";
    public static String IP_HIGH_IMAGE_KEY = "IP_HIGH_IMAGE";
    public static String IMAGE_RECOMMEND_KEY = "IMAGE_RECOMMEND";
    public static String SURF_IMAGE_KEY = "SURF_IMAGE";
    public static String FEEDER_IMAGE_KEY = "FEEDER_IMAGE";
    public static String USER_UPLOAD_PREFIX = "USER_UPLOAD_";
    public static String TOPIC_PASSED_PREFIX = "TOPIC_PASSED_";
    public static String SEARCH_FILTER_IMAGE_KEY = "SEARCH_FILTER_IMAGE";
    public static String RANDOM_IMAGE_PREFIX = "RANDOM_IMAGE_";
    public static String USER_TREND_KEY = "USER_TREND";
    public static String IMAGE_NO_TAG_KEY = "IMAGE_NO_TAG";

    /**
     * Loaders picked by getOrCreatePicSource for every position other than 2 and 8.
     */
    private Map<String, BaseSortedPager<String, UiPicItemData>> newPicSources = new ConcurrentHashMap<>();
    /**
     * Position 2 loaders, each a RankDetailPager keyed by sort id.
     */
    private Map<String, BaseSortedPager<String, UiPicItemData>> keyedPicSources = new ConcurrentHashMap<>();
    /**
     * Position 8 loaders, each a RankPicPager keyed by sort id.
     */
    private Map<String, BaseSortedPager<String, UiPicItemData>> recommendPicSources = new ConcurrentHashMap<>();
    /**
     * One topic list per TopicType, built by getOrCreateTopicLoader.
     */
    private Map<TopicType, IpTopicList> topicLoaders = new ConcurrentHashMap<>();
    private Map<String, BaseSortedPager<String, UiTopicItemData>> topicSources = new ConcurrentHashMap<>();
    /**
     * Comment loaders keyed by source id; unlike the other maps, this HashMap also accepts a null
     * key.
     */
    private Map<String, AnliHotCommentLoader> itemSources = new HashMap<>();
    /**
     * Keyed by source id only; the loader itself is built without it.
     */
    private Map<String, CosplayListLoader> storeSources = new ConcurrentHashMap<>();

    public static PicCacheManager getInstance() {
        return AppContext.getInstance().getPicCacheManager();
    }

    /**
     * Position 8 routes this topic to recommendPicSources, so its pictures come from a
     * RankPicPager keyed by the topic id as a string.
     */
    public static UiTopicItemData createRecommendTopic(int topicId) {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(String.valueOf(topicId));
        uiTopicItemData.setTopicName("小编推荐");
        uiTopicItemData.setPosition(8);
        return uiTopicItemData;
    }

    /**
     * Position 3 and sort id HD_IMAGE make getPicSource return the shared HdPicPager.
     */
    public static UiTopicItemData createRankTopic() {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(HD_IMAGE_KEY);
        uiTopicItemData.setTopicName("冲浪排行");
        uiTopicItemData.setTopicSortId("0");
        uiTopicItemData.setPosition(3);
        return uiTopicItemData;
    }

    /**
     * Returns null for a null or empty id. Exact keys are compared first, then prefix keys with
     * contains, so a key that holds a prefix anywhere matches. The first matching branch wins, and
     * its pager is cached under the full id.
     */
    private BaseSortedPager<String, UiPicItemData> getOrCreatePicSource(String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            return null;
        }
        BaseSortedPager<String, UiPicItemData> pagerController = newPicSources.get(sourceId);
        if (pagerController == null) {
            if (sourceId.equals(NEW_IMAGE_KEY)) {
                pagerController = new NewTimePager(NEW_IMAGE_KEY);
            } else if (sourceId.equals(SURF_IMAGE_KEY)) {
                pagerController = new NewTimeOnlyPager(SURF_IMAGE_KEY);
            } else if (sourceId.equals(HD_IMAGE_KEY)) {
                pagerController = new HdPicPager(HD_IMAGE_KEY);
            } else if (sourceId.equals(SEARCH_FILTER_IMAGE_KEY)) {
                pagerController = new PicSearchLoader(SEARCH_FILTER_IMAGE_KEY);
            } else if (sourceId.equals(FEEDER_IMAGE_KEY)) {
                pagerController = new FeederPicPager(FEEDER_IMAGE_KEY);
            } else if (sourceId.equals(USER_TREND_KEY)) {
                pagerController = new TrendPicPager(USER_TREND_KEY);
            } else if (sourceId.equals(IMAGE_NO_TAG_KEY)) {
                pagerController = new NewPicPager(IMAGE_NO_TAG_KEY);
            } else if (sourceId.contains(USER_UPLOAD_PREFIX)) {
                // Expects PREFIX<millis>:<userId>, as createUploadTopic builds it, so s[1] is the
                // user id. A key without a colon leaves one element, and s[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] s = sourceId.split(":");
                pagerController = new FeederTimePager(s[1]);
            } else if (sourceId.contains(TOPIC_PASSED_PREFIX)) {
                // Strips the prefix wherever it occurs, so TOPIC_PASSED_42 yields a PicList for
                // 42.
                String id = sourceId.replace(TOPIC_PASSED_PREFIX, "");
                pagerController = new PicList(id);
            } else if (sourceId.contains(RANDOM_IMAGE_PREFIX)) {
                String[] s = sourceId.split(":");
                pagerController = new IpPicPager(s[1]);
            } else if (sourceId.contains(IP_NEW_IMAGE_KEY)) {
                // Example: IP_NEW_IMAGE:42 fails the three earlier prefix checks and builds a
                // SortedPicPager for 42 sorted by NEW_TIME.
                String[] s = sourceId.split(":");
                pagerController = new SortedPicPager(s[1], PicSortType.NEW_TIME);
            } else if (sourceId.contains(IP_HIGH_IMAGE_KEY)) {
                String[] s = sourceId.split(":");
                pagerController = new SortedPicPager(s[1], PicSortType.NEW_HOT);
            } else if (sourceId.contains(IMAGE_RECOMMEND_KEY)) {
                String[] s = sourceId.split(":");
                pagerController = new NewHotPager(s[1]);
            } else {
                // Any other id, such as a plain numeric topic id, gets an IpPicPager built from
                // the whole id.
                pagerController = new IpPicPager(sourceId);
            }
            newPicSources.put(sourceId, pagerController);
        }
        return pagerController;
    }

    /**
     * Sort id IMAGE_RECOMMEND:<ipId> with position 1 routes to a NewHotPager for that id.
     */
    public static UiTopicItemData createIpFineTopic(String ipId) {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(IMAGE_RECOMMEND_KEY + ":" + ipId);
        uiTopicItemData.setTopicName("IP精选图片");
        uiTopicItemData.setPosition(1);
        return uiTopicItemData;
    }

    /**
     * Position 7 is neither 2 nor 8, so the IP_HIGH_IMAGE:<ipId> key goes through
     * getOrCreatePicSource to a SortedPicPager sorted by NEW_HOT.
     */
    public static UiTopicItemData createIpHighTopic(String ipId) {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(IP_HIGH_IMAGE_KEY + ":" + ipId);
        uiTopicItemData.setTopicName("IP精选图片");
        uiTopicItemData.setPosition(7);
        return uiTopicItemData;
    }

    /**
     * Same routing as the high topic, but sorted by NEW_TIME.
     */
    public static UiTopicItemData createIpNewTopic(String ipId) {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(IP_NEW_IMAGE_KEY + ":" + ipId);
        uiTopicItemData.setTopicName("IP最新图片");
        uiTopicItemData.setPosition(7);
        return uiTopicItemData;
    }

    public static UiTopicItemData createNewTopic() {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(NEW_IMAGE_KEY);
        uiTopicItemData.setTopicName("最新");
        uiTopicItemData.setPosition(3);
        return uiTopicItemData;
    }

    /**
     * Routes to the NewPicPager cached under IMAGE_NO_TAG.
     */
    public static UiTopicItemData createNoTagTopic() {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(IMAGE_NO_TAG_KEY);
        uiTopicItemData.setTopicName("流浪广场");
        uiTopicItemData.setPosition(3);
        return uiTopicItemData;
    }

    /**
     * Reuses the loader built for an id until removeItemSource destroys it.
     */
    public AnliHotCommentLoader getOrCreateItemSource(String sourceId) {
        AnliHotCommentLoader pagerController = itemSources.get(sourceId);
        if (pagerController == null) {
            pagerController = new AnliHotCommentLoader(sourceId);
            itemSources.put(sourceId, pagerController);
        }
        return pagerController;
    }

    public CosplayListLoader getOrCreateStoreSource(String sourceId) {
        CosplayListLoader pagerController = storeSources.get(sourceId);
        if (pagerController == null) {
            pagerController = new CosplayListLoader();
            storeSources.put(sourceId, pagerController);
        }
        return pagerController;
    }

    /**
     * The current time in the key gives every call a new sort id. Each random topic therefore gets
     * its own IpPicPager, built from the part after the colon, which stays cached until
     * removeSource drops it.
     */
    public static UiTopicItemData createRandomTopic(String ipId) {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(RANDOM_IMAGE_PREFIX + System.currentTimeMillis() + ":" + ipId);
        uiTopicItemData.setTopicName("随机图片");
        uiTopicItemData.setPosition(1);
        return uiTopicItemData;
    }

    /**
     * Backs position 8: a null or empty id or a null map returns null; otherwise there is one
     * RankPicPager per id.
     */
    private BaseSortedPager<String, UiPicItemData> getOrCreateDefaultSource(String sourceId,
                                                                            Map<String, BaseSortedPager<String, UiPicItemData>> map) {
        if (TextUtils.isEmpty(sourceId) || map == null) {
            return null;
        }
        BaseSortedPager<String, UiPicItemData> pagerController = map.get(sourceId);
        if (pagerController == null) {
            pagerController = new RankPicPager(sourceId);
            map.put(sourceId, pagerController);
        }
        return pagerController;
    }

    /**
     * Position 4 sends SEARCH_FILTER_IMAGE to the shared PicSearchLoader.
     */
    public static UiTopicItemData createFilterTopic() {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(SEARCH_FILTER_IMAGE_KEY);
        uiTopicItemData.setTopicName("图片筛选器");
        uiTopicItemData.setPosition(4);
        return uiTopicItemData;
    }

    /**
     * Backs position 2 in the same way, with RankDetailPager.
     */
    private BaseSortedPager<String, UiPicItemData> getOrCreateKeyedSource(String sourceId,
                                                                          Map<String, BaseSortedPager<String, UiPicItemData>> map) {
        if (TextUtils.isEmpty(sourceId) || map == null) {
            return null;
        }
        BaseSortedPager<String, UiPicItemData> pagerController = map.get(sourceId);
        if (pagerController == null) {
            pagerController = new RankDetailPager(sourceId);
            map.put(sourceId, pagerController);
        }
        return pagerController;
    }

    /**
     * Only IPS_TOPIC gets a GroupTopicList; every other type, including the fallback
     * NO_CACHE_TOPICS, gets a plain IpTopicList.
     */
    private IpTopicList getOrCreateTopicLoader(int type) {
        TopicType topicType = TopicType.fromCode(type);
        IpTopicList pagerController = topicLoaders.get(topicType);
        if (pagerController == null) {
            if (topicType == TopicType.NO_CACHE_TOPICS) {
                pagerController = new IpTopicList(topicType);
            } else if (topicType == TopicType.IPS_TOPIC) {
                pagerController = new GroupTopicList(topicType);
            } else {
                pagerController = new IpTopicList(topicType);
            }
            topicLoaders.put(topicType, pagerController);
        }
        return pagerController;
    }

    /**
     * The prefix with the id appended and no colon matches the replace-based parsing in
     * getOrCreatePicSource.
     */
    public static UiTopicItemData createPassedTopic(String ipId) {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(TOPIC_PASSED_PREFIX + ipId);
        uiTopicItemData.setTopicName("审核通过的图片");
        uiTopicItemData.setPosition(1);
        return uiTopicItemData;
    }

    public static UiTopicItemData createFollowTopic() {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(USER_TREND_KEY);
        uiTopicItemData.setTopicName("关注动态");
        uiTopicItemData.setPosition(3);
        return uiTopicItemData;
    }

    /**
     * As with createRandomTopic, the timestamp makes each call a distinct key, so each upload
     * topic gets a fresh FeederTimePager for the user id.
     */
    public static UiTopicItemData createUploadTopic(String userId) {
        UiTopicItemData uiTopicItemData = new UiTopicItemData();
        uiTopicItemData.setSortId(USER_UPLOAD_PREFIX + System.currentTimeMillis() + ":" + userId);
        uiTopicItemData.setTopicName("Ta上传的图片");
        uiTopicItemData.setPosition(1);
        return uiTopicItemData;
    }

    /**
     * Removing before onDestroy means a later lookup builds a new loader instead of returning the
     * destroyed one; callers still holding the old reference keep a destroyed object.
     */
    private void removeAndDestroy(String sourceId, Map<String,
            BaseSortedPager<String, UiPicItemData>> map) {
        BaseSortedPager<String, UiPicItemData> sourceManager = map.remove(sourceId);
        if (sourceManager != null) {
            sourceManager.onDestroy();
        }
    }

    /**
     * Empty and null ids are ignored before reaching the ConcurrentHashMap, which would throw on a
     * null key.
     */
    public void removeTopicSource(String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            return;
        }
        BaseSortedPager<String, UiTopicItemData> sourceManager = topicSources.remove(sourceId);
        if (sourceManager != null) {
            sourceManager.onDestroy();
        }
    }

    /**
     * Destroys the loader for that type; the next getTopicLoader call creates a new one.
     */
    public void removeTopicLoader(TopicType topicType) {
        if (topicType == null) {
            return;
        }
        IpTopicList sourceManager = topicLoaders.remove(topicType);
        if (sourceManager != null) {
            sourceManager.onDestroy();
        }
    }

    /**
     * A null topic gives null; otherwise the topic's position decides which map serves its sort
     * id.
     */
    public BaseSortedPager<String, UiPicItemData> getPicSource(UiTopicItemData topic) {
        if (topic == null) {
            return null;
        }
        return getPicSourceByType(topic.getSortId(), topic.getPosition());
    }

    /**
     * Example: createRecommendTopic(5) has sort id 5 and position 8, so this returns the
     * RankPicPager cached under 5.
     */
    public BaseSortedPager<String, UiPicItemData> getPicSourceByType(String sortId, int type) {
        if (type == 2) {
            return getOrCreateKeyedSource(sortId, keyedPicSources);
        } else if (type == 8) {
            return getOrCreateDefaultSource(sortId, recommendPicSources);
        } else {
            return getOrCreatePicSource(sortId);
        }
    }

    /**
     * Accepts a null id, because itemSources is a HashMap.
     */
    public void removeItemSource(String sourceId) {
        AnliHotCommentLoader topicListController = itemSources.remove(sourceId);
        if (topicListController != null) {
            topicListController.onDestroy();
        }
    }

    /**
     * The type must match the position used to fetch the loader; otherwise the lookup hits another
     * map and nothing is destroyed.
     */
    public void removeSource(String sourceId, int type) {
        if (type == 2) {
            removeAndDestroy(sourceId, keyedPicSources);
        } else if (type == 8) {
            removeAndDestroy(sourceId, recommendPicSources);
        } else {
            removeAndDestroy(sourceId, newPicSources);
        }
    }

    /**
     * Round-trips through the code, so a type that fromCode does not map, such as IP_TOPICS,
     * shares the NO_CACHE_TOPICS loader.
     */
    public IpTopicList getTopicLoader(TopicType topicType) {
        if (topicType == null) {
            return null;
        }
        return getOrCreateTopicLoader(topicType.getCode());
    }

    /**
     * One IdTopicList per non-empty key, kept until removeTopicSource destroys it.
     */
    public BaseSortedPager<String, UiTopicItemData> getOrCreateTopicSource(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        BaseSortedPager<String, UiTopicItemData> pagerController = topicSources.get(key);
        if (pagerController == null) {
            pagerController = new IdTopicList(key);
            topicSources.put(key, pagerController);
        }
        return pagerController;
    }
}
