/*
 * Maps integer codes to the kinds of topic list used to pick and key topic loaders. fromCode
 * resolves a code through a lazily built map and falls back to NO_CACHE_TOPICS.
 */
package com.beltetec.app.cache.topic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum TopicType {
    NEW_PICS(1, "最新的图片列表"),
    IPS_TOPIC(2, "系统的图集列表"),
    USER_TOPICS(3, "用户的图集列表"),
    IP_TOPICS(5, "IP的图集列表"),
    NO_CACHE_TOPICS(-1, "不缓存的图集列表"),
    CACHE_SHARE(4, "分享数据"),
    ;


    private int code;

    TopicType(int code, String description) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static TopicType fromCode(int code) {
        TopicType topicType = getCodeMap().get(code);
        if (topicType == null) {
            topicType = NO_CACHE_TOPICS;
        }
        return topicType;
    }

    public static Map<Integer, TopicType> CODE_MAP;

    /**
     * Only codes 1, 2 and 3 are registered, so fromCode(4), fromCode(5) and any unknown code all
     * return NO_CACHE_TOPICS.
     */
    public static Map<Integer, TopicType> getCodeMap() {
        if (CODE_MAP == null) {
            CODE_MAP = new ConcurrentHashMap<>();
            CODE_MAP.put(NEW_PICS.getCode(), NEW_PICS);
            CODE_MAP.put(IPS_TOPIC.getCode(), IPS_TOPIC);
            CODE_MAP.put(USER_TOPICS.getCode(), USER_TOPICS);
        }
        return CODE_MAP;
    }
}
