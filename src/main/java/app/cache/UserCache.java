package app.cache;

import app.collect.model.CollectComicLoader;
import app.core.AppManager;
import app.data.list.TopicListLoader;

/**
 * Per-account loaders, each created lazily on first access.
 */
public class UserCache {
    private CollectComicLoader configService;

    public CollectComicLoader getConfigService() {
        if (configService == null) {
            // Built with a null argument.
            configService = new CollectComicLoader(null);
        }
        return configService;
    }

    public TopicListLoader getUserModel() {
        if (userModel == null) {
            userModel = new TopicListLoader();
        }
        return userModel;
    }

    private TopicListLoader userModel;

    public static UserCache getInstance() {
        return AppManager.getInstance().getAccountCache();
    }
}
