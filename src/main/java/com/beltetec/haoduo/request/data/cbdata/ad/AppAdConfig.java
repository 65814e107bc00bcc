package com.beltetec.haoduo.request.data.cbdata.ad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告配置
 */

public class AppAdConfig {

    /**
     * 图片列表流中广告 的key
     */
    public static final String AD_PIC_FLOW = "anime_pic_flow";
    /**
     * 专题列表流中广告 的key
     */
    public static final String AD_TOPIC_FLOW = "anime_pic_topic_flow";


    Map<String, List<String>> mListMap = new HashMap<>();

    /**
     * Returns null when the key is missing, the stored list is null, or index is negative or past the
     * end. It never throws for a bad index.
     */
    public String getData(String key, int index) {
        if (mListMap.containsKey(key)) {
            List<String> list = mListMap.get(key);
            if (list != null && index > -1) {
                if (index < list.size())
                    return list.get(index);
            }
        }
        return null;
    }

    public void putData(String key, List<String> list) {
        mListMap.put(key, list);
    }

    public boolean isOpen(String key) {
        try {
            // Boolean.valueOf gives true only for "true" in any case. A missing entry or any other
            // text reads as closed.
            return Boolean.valueOf(getData(key, 0));
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True once a key has been put, even if the list stored under it is null or empty.
     */
    public boolean isInit(String key) {
        return mListMap.containsKey(key);
    }

    public int getNum(String key, int index) {
        try {
            // A null or non-numeric entry makes Integer.valueOf throw. The catch turns that into
            // 0, so 0 also means "not configured".
            return Integer.valueOf(getData(key, index));
        } catch (Exception e) {
        }
        return 0;
    }


}
