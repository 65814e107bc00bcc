/*
 * Keeps one shared topic object per sort id and lazily builds the loaders and caches attached to
 * the topic cache that AppContext owns. getOrCacheTopic and getOrCreateTopic return an existing
 * entry when one exists, while cacheTopic always replaces it. The topic repository is fetched
 * through UserScopedCache, which swaps it when the logged-in user changes.
 */
package com.beltetec.app.cache.topic;

import com.beltetec.b.a.repository.ProfessionalValueLoader;
import com.beltetec.b.a.repository.TopicRepository;
import com.beltetec.b.a.repository.WeekFeederLoader;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TopicCache {

    /**
     * Keyed by sort id; because this is a ConcurrentHashMap, null ids throw NullPointerException
     * on get and put.
     */
    private Map<String, UiTopicItemData> topicMap = new ConcurrentHashMap<>();

    private UserScopedCache userScopedCache;
    private WeekFeederLoader weekFeederLoader;
    private PicCache picCache;
    private ProfessionalValueLoader professionalValueLoader;

    public static TopicCache getInstance() {
        return AppContext.getInstance().getTopicCache();
    }

    /**
     * Prefers the cached instance, so callers converge on one object per sort id. The passed topic
     * is stored only when the id is new, and null is returned as is.
     */
    public UiTopicItemData getOrCacheTopic(UiTopicItemData topic) {
        if (topic != null) {
            UiTopicItemData cachedTopic = getTopic(topic.getSortId());
            if (cachedTopic != null) {
                return cachedTopic;
            } else {
                cacheTopic(topic);
                return topic;
            }
        } else {
            return topic;
        }
    }

    public UiTopicItemData getOrCreateTopic(String topicId) {
        UiTopicItemData uiTopicItemData = getTopic(topicId);
        if (uiTopicItemData == null) {
            uiTopicItemData = new UiTopicItemData();
            uiTopicItemData.setSortId(topicId);
            // putIfAbsent settles a race: if another thread stored a topic after the get, that one
            // is returned and this new object is dropped.
            UiTopicItemData existing = topicMap.putIfAbsent(topicId, uiTopicItemData);
            if (existing != null) {
                uiTopicItemData = existing;
            }
        }
        return uiTopicItemData;
    }

    public UiTopicItemData getTopic(String topicId) {
        return topicMap.get(topicId);
    }

    /**
     * Replaces any cached entry with the new object. A user nickname or picture the new topic lacks is
     * carried over from the old entry, so a fresh topic without them keeps the known owner. The
     * sort id must be non-null because ConcurrentHashMap rejects null keys.
     */
    public void cacheTopic(UiTopicItemData topic) {
        if (topic == null) {
            return;
        }
        UiTopicItemData topicItemData = getTopic(topic.getSortId());
        if (topicItemData == null) {
            topicMap.put(topic.getSortId(), topic);
        } else {
            //缓存主要数据
            if (topic.getUserNickname() == null) {
                // Fills the gaps on the incoming object itself, so the caller's instance is
                // changed before it replaces the old one.
                topic.setUserNickname(topicItemData.getUserNickname());
            }
            if (topic.getUserPic() == null) {
                topic.setUserPic(topicItemData.getUserPic());
            }
            topicMap.put(topic.getSortId(), topic);
        }
    }

    public PicCache getPicCache() {
        if(picCache == null){
            picCache = new PicCache();
        }
        return picCache;
    }

    public ProfessionalValueLoader getProfessionalValueLoader() {
        if(professionalValueLoader == null){
            professionalValueLoader = new ProfessionalValueLoader();
        }
        return professionalValueLoader;
    }

    /**
     * Each call rechecks the logged-in user, so holders of an earlier result may keep a repository
     * that has since been destroyed.
     */
    public TopicRepository getTopicRepository() {
        return getUserScopedCache().getRootCache();
    }

    public UserScopedCache getUserScopedCache() {
        if (userScopedCache == null) {
            userScopedCache = new UserScopedCache();
        }
        return userScopedCache;
    }

    public WeekFeederLoader getWeekFeederLoader() {
        if (weekFeederLoader == null) {
            weekFeederLoader = new WeekFeederLoader();
        }
        return weekFeederLoader;
    }
}
