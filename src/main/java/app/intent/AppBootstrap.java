/*
 * Static hooks that tie app-wide singletons to the process lifecycle. init prepares the shared
 * context holders, the two restore methods write the current login state back through LoginUtil,
 * and onAppDestroy shuts down login, the collect loader and the user session.
 */
package app.intent;

import android.content.Context;

import app.cache.UserCache;
import app.core.AppManager;
import com.prisavia.haoduo.utils.UserSession;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;

public class AppBootstrap {

    public static void init(Context context) {
        AppContext.getInstance().init(context);
        AppManager.getInstance().init(context);
    }

    public static void restoreStatus() {
        LoginUtil.setLoginStatus(LoginUtil.isLoggedIn());
    }

    public static void checkAndRestore() {
        boolean isLoggedIn = LoginUtil.isLoggedIn();
        if (isLoggedIn && !ScoreHolder.getInstance().hasScore()) {
            // Reached only when logged in, so this always writes true.
            LoginUtil.setLoginStatus(isLoggedIn);
        }
    }

    /**
     * Logs out first, then tears down the collect loader and releases the session.
     */
    public static void onAppDestroy() {
        LoginUtil.logout();
        UserCache.getInstance().getCollectLoader().onDestroy();
        UserSession.release();
    }
}
