/*
 * Holds app-wide loaders, reached through the instance that AppContext owns. Each loader is
 * created on first request and the same object is returned afterwards. Topic loaders are kept per
 * user id in a map that this class never clears.
 */
package com.beltetec.app.cache.topic;

import com.beltetec.presenter.TopicLoader;
import com.beltetec.b.a.repository.ActivityLoader;
import com.beltetec.b.a.repository.DonateInfoRepository;
import com.beltetec.b.a.repository.FontListLoader;
import com.beltetec.app.store.AppContext;

import java.util.HashMap;
import java.util.Map;

public class DataManager {

    public static DataManager getInstance() {
        return AppContext.getInstance().getDataManager();
    }

    private FontListLoader fontListLoader;
    private ActivityLoader activityLoader;
    private DonateInfoRepository donateInfoRepository;
    /**
     * Because the map is public, other code may read or remove entries directly; as a HashMap it
     * also accepts a null user id as a key.
     */
    public Map<String, TopicLoader> userSourceMap = new HashMap<>();

    public ActivityLoader getActivityLoader() {
        if (activityLoader == null) {
            activityLoader = new ActivityLoader();
        }
        return activityLoader;
    }

    public DonateInfoRepository getDonateInfoRepository() {
        if (donateInfoRepository == null) {
            donateInfoRepository = new DonateInfoRepository();
        }
        return donateInfoRepository;
    }

    /**
     * The loader built for an id is reused on every later call with that id.
     */
    public TopicLoader getOrCreateUserSource(String userId) {
        TopicLoader topicListController = userSourceMap.get(userId);
        if (topicListController == null) {
            topicListController = new TopicLoader(userId);
            userSourceMap.put(userId, topicListController);
        }
        return topicListController;
    }

    public FontListLoader getFontListLoader() {
        if (fontListLoader == null) {
            fontListLoader = new FontListLoader();
        }
        return fontListLoader;
    }
}
