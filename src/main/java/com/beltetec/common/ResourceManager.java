package com.beltetec.common;

import com.beltetec.app.store.AppContext;
import com.bumptech.glide.Glide;

/**
 * Resources the reader's pages share: the decoded pictures (scenes, actors, covers) kept in the
 * image loader's memory. release() frees them when the reader closes.
 */
public class ResourceManager {

    private static ResourceManager instance;

    private ResourceManager() {
    }

    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public void release() {
        Glide.get(AppContext.getInstance().getContext()).clearMemory();
    }
}
