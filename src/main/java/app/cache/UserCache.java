/*
 * Builds one collection loader and one topic list loader on first request and keeps them for
 * reuse.
 */
package app.cache;

import app.collect.model.CollectComicLoader;
import app.core.AppManager;
import app.data.list.TopicListLoader;

public class UserCache {
    private CollectComicLoader collectLoader;

    public CollectComicLoader getCollectLoader() {
        if (collectLoader == null) {
            collectLoader = new CollectComicLoader(null);
        }
        return collectLoader;
    }

    public TopicListLoader getTopicListLoader() {
        if (topicListLoader == null) {
            topicListLoader = new TopicListLoader();
        }
        return topicListLoader;
    }

    private TopicListLoader topicListLoader;

    /**
     * AppManager replaces this object whenever the logged-in user id changes, so the loaders held
     * here belong to a single account.
     */
    public static UserCache getInstance() {
        return AppManager.getInstance().getAccountCache();
    }
}
