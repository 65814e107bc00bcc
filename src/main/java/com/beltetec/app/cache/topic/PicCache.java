/*
 * Keeps one picture data object per picture id, so every caller asking for an id shares the same
 * instance.
 */
package com.beltetec.app.cache.topic;

import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PicCache {

    private Map<String, UiPicItemData> picsByKey = new ConcurrentHashMap<>();

    public static PicCache getInstance() {
        return AppContext.getInstance().getTopicCache().getPicCache();
    }

    public UiPicItemData getPic(String picId) {
        return picsByKey.get(picId);
    }

    /**
     * Synchronized so that two callers creating the same id get one object, whose sort value is
     * the id itself. A null id throws NullPointerException from ConcurrentHashMap.
     */
    public synchronized UiPicItemData getOrCreatePic(String picId) {
        UiPicItemData uiPicItemData = getPic(picId);
        if (uiPicItemData == null) {
            uiPicItemData = new UiPicItemData();
            uiPicItemData.setSortValue(picId);
            picsByKey.put(picId, uiPicItemData);
        }
        return uiPicItemData;
    }
}
