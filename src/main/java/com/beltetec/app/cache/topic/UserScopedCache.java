package com.beltetec.app.cache.topic;

import com.beltetec.b.a.repository.TopicListController;
import com.beltetec.b.a.repository.TopicRepository;
import com.beltetec.app.store.LoginUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the root repository tied to the logged-in user, and keeps per-source controllers keyed by
 * source id.
 */
public class UserScopedCache {

    private TopicRepository rootCache;

    private String currentUserId = "";

    private Map<String, TopicListController> scopedCaches = new ConcurrentHashMap<>();

    public TopicListController getOrCreateScope(String sourceId) {
        TopicListController controller = scopedCaches.get(sourceId);
        if (controller == null) {
            controller = new TopicListController(sourceId);
            scopedCaches.put(sourceId, controller);
        }
        return controller;
    }

    /**
     * LoginUtil.getUserId must not return null here. When the id differs from the last one seen,
     * onDestroy is called on the existing repository and a new one is returned. The starting value ""
     * counts as the last id on the first call.
     */
    public TopicRepository getRootCache() {
        String userId = LoginUtil.getUserId();
        if (!userId.equals(currentUserId)) {
            currentUserId = userId;
            if (rootCache != null) {
                rootCache.onDestroy();
                rootCache = null;
            }
        }

        if (rootCache == null) {
            rootCache = new TopicRepository();
        }
        return rootCache;
    }

    /**
     * Removing a scope also calls onDestroy on it. An unknown id does nothing.
     */
    public void removeScope(String sourceId) {
        TopicListController sourceManager = scopedCaches.remove(sourceId);
        if (sourceManager != null) {
            sourceManager.onDestroy();
        }
    }
}
