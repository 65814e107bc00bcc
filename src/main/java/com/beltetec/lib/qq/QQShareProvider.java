/*
 * Launches QQ login and QQ sharing through one Tencent instance held in a static field, which is
 * created lazily from the first provider's context and shared with the Qzone subclass. launch logs
 * out, then starts a login whose listener parses the result, stores the openId and token on that
 * instance and reports to TaskManager's callback. shareInfo reads the current TaskInfo, picks a
 * Bundle builder by its type, and reports the outcome to TaskManager's result listener. Both entry
 * points throw before doing anything else when isNetworkAvailable is false.
 */
package com.beltetec.lib.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltetec.task.TaskManager;
import com.beltetec.task.callback.RequestException;
import com.beltetec.task.info.TaskInfo;
import com.beltetec.task.launcher.ActivityLauncher;
import com.beltetec.task.launcher.BaseLauncher;
import com.beltetec.task.launcher.InfoLauncher;
import com.beltetec.task.launcher.InstallMessages;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQShareProvider extends BaseLauncher<Tencent> implements InfoLauncher,ActivityLauncher {
    private static Tencent tencent;
    protected QQShareProvider(Context context) {
        super(context);
    }

    public static QQShareProvider create(Context context) {
        return new QQShareProvider(context);
    }

    // 授权结果处理
    private void handleAuthResult(Object response) {
        QQAuthorizationData authorizationData = QQAuthorizationData.parse(response);
        // An unparseable response and one without an openId both count as failure, with code -4.
        if (authorizationData == null || TextUtils.isEmpty(authorizationData.getOpenId())) {
            TaskManager.getInstance().getCallback().onError(-4, "授权失败，未获取到授权信息");
        } else {
            getTencent().setOpenId(authorizationData.getOpenId());
            // The lifetime is passed as a string, so an expiresIn of 7776000 becomes "7776000".
            getTencent().setAccessToken(authorizationData.getAccessToken(), String.valueOf(authorizationData.getExpiresIn()));
            // Login outcomes go to getCallback(), while the share outcomes in createShareListener
            // go to getResultListener().
            TaskManager.getInstance().getCallback().onAuthorized(authorizationData, "QQ");
        }
    }

    @Override
    public void launch(Activity activity) throws RequestException {
        if (!isNetworkAvailable()) {
            throw new RequestException(-3, "无网络连接,请连接网络后重试！");
        }
        if (!QQHelper.isQQInstalled(activity)) {
            throw new RequestException(-3, InstallMessages.buildNotInstalledMessage("QQ"));
        }
        // The shared instance is logged out first, so login starts without the previously stored
        // session.
        getTencent().logout(activity);
        getTencent().login(activity, QQHelper.getScope(), new IUiListener() {
            @Override
            public void onComplete(Object response) {
                handleAuthResult(response);
            }

            @Override
            public void onError(UiError error) {
                TaskManager.getInstance().getCallback().onError(error.errorCode, error.errorMessage);
            }

            @Override
            public void onCancel() {
                // Cancellation is reported as error code -2 with no message, the same code the
                // share listener uses.
                TaskManager.getInstance().getCallback().onError(-2, null);
            }
        });
    }

    @Override
    public void shareInfo(Activity activity) throws RequestException {
        if (!isNetworkAvailable()) {
            throw new RequestException(-3, "无网络连接,请连接网络后重试！");
        }
        TaskInfo info = TaskManager.getInstance().getInfo();
        if (info == null) {
            throw new RequestException(-6, "分享数据为空");
        }
        shareByType(activity, info, info.getType());
    }

    /**
     * Maps TaskInfo type codes to builders: 2 is a local image, 3 and 6 are news, 4 is news with
     * audio, and 8 is audio; every other code is rejected with -5. Subclasses override this to
     * change the supported set.
     */
    protected void shareByType(Activity activity, TaskInfo info, int type) {
        Bundle bundle;
        switch (type) {
            case 2:
                bundle = buildLocalImageBundle(info);
                break;
            case 3:
            case 6:
                bundle = buildNewsBundle(info);
                break;
            case 4:
                bundle = buildNewsWithAudioBundle(info);
                break;
            case 8:
                bundle = buildAudioBundle(info);
                break;
            default:
                // RequestException needs no throws clause here, so it is unchecked and propagates
                // out through shareInfo.
                throw new RequestException(-5, "不支持的类型");
        }
        getTencent().shareToQQ(activity, bundle, createShareListener());
    }

    public Tencent getTencent() {
        // The first provider to reach this point supplies the context for the static instance, and
        // later providers reuse that instance.
        if (tencent == null) {
            initTencent();
        }
        return tencent;
    }

    /**
     * Image and audio URLs are both optional: only the first of each is sent, and an empty list
     * leaves its key out.
     */
    protected Bundle buildAudioBundle(TaskInfo info) throws RuntimeException {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 6);
        bundle.putString("title", info.getTitle());
        bundle.putString("summary", info.getSummary());

        ArrayList<String> webPicUrls = info.getWebPicUrls();
        if (webPicUrls.size() > 0) {
            bundle.putString("imageUrl", webPicUrls.get(0));
        }

        ArrayList<String> webMusicUrls = info.getWebMusicUrls();
        if (webMusicUrls.size() > 0) {
            bundle.putString("audio_url", webMusicUrls.get(0));
        }

        bundle.putString("appName", info.getAppName());
        bundle.putInt("cflag", 1);
        return bundle;
    }

    /**
     * 本地图片bundle
     */
    protected Bundle buildLocalImageBundle(TaskInfo info) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        // Only the first local picture is sent, and an empty list throws
        // IndexOutOfBoundsException.
        bundle.putString("imageLocalUrl", info.getLocalPicUrls().get(0));
        bundle.putString("appName", info.getAppName());
        bundle.putInt("cflag", 2);
        return bundle;
    }

    /**
     * @return 新闻bundle{@link #buildNewsWithAudioBundle}
     */
    protected Bundle buildNewsBundle(TaskInfo info) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", info.getTitle());
        bundle.putString("summary", info.getSummary());
        bundle.putString("targetUrl", info.getTargetUrl());
        // The first web picture is required here, and an empty list throws
        // IndexOutOfBoundsException.
        bundle.putString("imageUrl", info.getWebPicUrls().get(0));
        bundle.putString("appName", info.getAppName());
        bundle.putInt("cflag", 0);
        return bundle;
    }

    /**
     * 带音频的新闻bundle
     */
    protected Bundle buildNewsWithAudioBundle(TaskInfo info) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 2);
        bundle.putString("title", info.getTitle());
        bundle.putString("summary", info.getSummary());
        bundle.putString("targetUrl", info.getTargetUrl());
        bundle.putString("imageUrl", info.getWebPicUrls().get(0));
        // Unlike the image, the audio URL is optional.
        ArrayList<String> webMusicUrls = info.getWebMusicUrls();
        if (webMusicUrls.size() > 0) {
            bundle.putString("audio_url", webMusicUrls.get(0));
        }

        bundle.putString("appName", info.getAppName());
        bundle.putInt("cflag", 1);
        return bundle;
    }

    /**
     * @return {@link IUiListener} 会调用分享结果的相关回调
     */
    protected IUiListener createShareListener() {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // The share response content is not inspected; completion alone counts as success.
                TaskManager.getInstance().getResultListener().onFinish();
            }

            @Override
            public void onError(UiError error) {
                TaskManager.getInstance().getResultListener().onError(error.errorCode, error.errorMessage);
            }

            @Override
            public void onCancel() {
                TaskManager.getInstance().getResultListener().onError(-2, null);
            }
        };
    }

    public void initTencent() {
        // Calling this again replaces the shared instance for every provider.
        tencent = Tencent.createInstance(QQHelper.getAppId(context), context);
    }

}
