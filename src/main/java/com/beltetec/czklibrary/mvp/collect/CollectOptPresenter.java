/*
 * Adds or removes story ids in the local collect cache and reports success to the view at once, on
 * the calling thread. No error callback is ever invoked here.
 */
package com.beltetec.czklibrary.mvp.collect;

import com.beltetec.czklibrary.cache.manager.StoryCacheManager;

/**
 * 收藏或取消收藏一个作品(存在本地)
 */
public class CollectOptPresenter {

    private CollectContract2.CollectView view;

    public CollectOptPresenter(CollectContract2.CollectView view) {
        this.view = view;
    }

    public boolean isCollected(String storyId) {
        return StoryCacheManager.getInstance().getCollectCache().isCollected(storyId);
    }

    public void collect(String storyId) {
        StoryCacheManager.getInstance().getCollectCache().add(storyId);
        if (view != null) {
            view.collectOk(storyId);
        }
    }

    public void cancelCollect(String storyId) {
        StoryCacheManager.getInstance().getCollectCache().remove(storyId);
        if (view != null) {
            view.cancelCollectOk(storyId);
        }
    }

    /**
     * After this, collect and cancelCollect still change the cache but report nothing.
     */
    public void destroy() {
        view = null;
    }
}
