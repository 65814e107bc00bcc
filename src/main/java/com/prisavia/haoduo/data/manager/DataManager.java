/*
 * Holds, in one process-wide instance, the current user's topic list, their collected topics, and
 * a map from topic ID to one shared UiTopicItemData. Setting either list registers its items in
 * the map. getCachedTopic then returns the mapped object, so callers that look up the same ID get
 * the same instance and see changes made to it.
 */
package com.prisavia.haoduo.data.manager;

import com.prisavia.haoduo.data.uidata.UiTopicItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图集数据缓存：当前用户的图集、收藏，以及按 id 共用的图集对象
 */
public class DataManager {

    private static final DataManager instance = new DataManager();

    public static DataManager getInstance() {
        return instance;
    }

    /**
     * Entries are never removed. Setting a list overwrites entries with the same ID, but IDs that
     * drop out of both lists stay mapped.
     */
    private final Map<String, UiTopicItemData> topicMap = new HashMap<>();
    private List<UiTopicItemData> userTopics = new ArrayList<>();
    private List<UiTopicItemData> collectTopics = new ArrayList<>();

    public List<UiTopicItemData> getUserTopics() {
        return userTopics;
    }

    public void setUserTopics(List<UiTopicItemData> list) {
        // A null list becomes an empty one, so getUserTopics never returns null. The caller's list
        // is stored by reference, not copied, so later changes to it show through getUserTopics.
        userTopics = list == null ? new ArrayList<UiTopicItemData>() : list;
        putAll(userTopics);
    }

    public List<UiTopicItemData> getCollectTopics() {
        return collectTopics;
    }

    public void setCollectTopics(List<UiTopicItemData> list) {
        collectTopics = list == null ? new ArrayList<UiTopicItemData>() : list;
        putAll(collectTopics);
    }

    public void saveTopicList(List<UiTopicItemData> list) {
        setUserTopics(list);
    }

    public void saveCollectList(List<UiTopicItemData> list) {
        setCollectTopics(list);
    }

    /**
     * 取缓存中同 id 的图集；没有时缓存传入的图集并返回它
     */
    public UiTopicItemData getCachedTopic(UiTopicItemData topic) {
        // Null and topics without an ID are not cached and come back unchanged.
        if (topic == null || topic.getId() == null) {
            return topic;
        }
        UiTopicItemData cached = topicMap.get(topic.getId());
        if (cached == null) {
            // On the first sight of an ID, this object becomes the shared one. Example: passing
            // two separate objects with ID "7" returns the first object both times.
            topicMap.put(topic.getId(), topic);
            return topic;
        }
        return cached;
    }

    /**
     * Same lookup as getCachedTopic.
     */
    public UiTopicItemData getTopicData(UiTopicItemData topic) {
        return getCachedTopic(topic);
    }

    private void putAll(List<UiTopicItemData> list) {
        // Null items and items without an ID are skipped. A later item with the same ID overwrites
        // an earlier one, so the list's last copy wins.
        for (UiTopicItemData item : list) {
            if (item != null && item.getId() != null) {
                topicMap.put(item.getId(), item);
            }
        }
    }
}
