package com.beltetec.third.auth;

import android.app.Activity;

import com.beltetec.third.exception.AuthException;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Starts the Weibo authorization for a screen. It fails with an AuthException when Weibo cannot
 * take the request.
 */
public class LoginLauncher {

    private final Activity activity;

    private LoginLauncher(Activity activity) {
        this.activity = activity;
    }

    public static LoginLauncher with(Activity activity) {
        return new LoginLauncher(activity);
    }

    public void start(Activity from) throws AuthException {
        if (!WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY").registerApp()) {
            throw new AuthException(-3, "微博不可用");
        }
    }
}
