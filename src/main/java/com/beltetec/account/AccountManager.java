/*
 * Keeps the signed-in user's two IDs in the app preferences under "OLD_UID" and "NEW_UID" and
 * mirrors them in one lazily built UidData object. saveUid and logout write the preferences and
 * the in-memory copy together. isLogin combines the stored ID with the SDK's own login state.
 */
package com.beltetec.account;

import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.beltetec.oacguaa.sdk.UserUtil;

public class AccountManager {

    /**
     * Built from preferences on the first getUidData call and only changed in place after that, so
     * every write must also update this object.
     */
    private UidData uidData;

    public static AccountManager getInstance() {
        return AppContext.getInstance().getAccountManager();
    }

    public UidData createUidData() {
        UidData uidData = new UidData();

        uidData.setUid(AppContext.getInstance().getPreferences().getStringOrDefault("OLD_UID", ""));
        uidData.setNewUid(AppContext.getInstance().getPreferences().getStringOrDefault("NEW_UID", ""));

        return uidData;
    }

    public UidData getUidData() {
        if (uidData == null) {
            uidData = createUidData();
        }

        return uidData;

    }


    public boolean isLogin() {
        UidData uidData = getUidData();
        // Both checks must pass: an empty or "0" stored ID counts as logged out even while the SDK
        // still reports a session.
        return LoginUtil.isValidUserId(uidData.getUid()) && UserUtil.isLogin();
    }

    public void saveUid(String oldUid, String newToken) {
        AppContext.getInstance().getPreferences().putString("OLD_UID", oldUid);
        AppContext.getInstance().getPreferences().putString("NEW_UID", newToken);

        getUidData().setUid(oldUid);
        getUidData().setNewUid(newToken);
    }

    /**
     * Clears the stored IDs first, then logs out the SDK, then tears down the topic repository of the
     * topic cache.
     */
    public void logout() {
        //清除数据
        AppContext.getInstance().getPreferences().remove("OLD_UID");
        AppContext.getInstance().getPreferences().remove("NEW_UID");

        // Without resetting the cached object, isLogin would keep seeing the old ID, because
        // preferences are never read again after the first load.
        getUidData().setUid("");
        getUidData().setNewUid("");

        OacgUaaManage.get().logout();

        TopicCache.getInstance().getTopicRepository().onDestroy();

    }
}
