/*
 * Qzone variant of QQShareProvider. It inherits login, the network and null checks of shareInfo,
 * and the shared static Tencent instance, and only replaces shareByType. Local media go through
 * publishToQzone and web content through shareToQzone.
 */
package com.beltetec.lib.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.beltetec.task.callback.RequestException;
import com.beltetec.task.info.TaskInfo;

import java.util.ArrayList;

public class QzoneShareProvider extends QQShareProvider {
    protected QzoneShareProvider(Context context) {
        super(context);
    }

    /**
     * QQShareProvider.create is static, so calling it through this class still builds a plain QQ
     * provider; use this factory instead.
     */
    public static QzoneShareProvider createQzone(Context context) {
        return new QzoneShareProvider(context);
    }

    @Override
    protected void shareByType(Activity activity, TaskInfo info, int type) {
        // Only type 5 and types 3 and 6 are accepted here; the QQ-only types 2, 4 and 8 are
        // rejected with -5.
        switch (type) {
            case 5:
                publishLocalToQzone(activity, info, 4);
                break;
            case 3:
            case 6:
                shareWebToQzone(activity, info, 1);
                break;
            default:
                throw new RequestException(-5, "不支持的类型");
        }
    }

    /**
     * qzone分享本地图片
     */
    protected void publishLocalToQzone(Activity activity, TaskInfo info, int type) throws RuntimeException {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        bundle.putString("summary", info.getSummary());
        ArrayList<String> imagePaths = info.getLocalPicUrls();
        ArrayList<String> videoPaths = info.getLocalVideoUrls();
        // Images and video are each optional: all local images are sent, but only the first video
        // path.
        if (imagePaths.size() > 0) {
            bundle.putStringArrayList("imageUrl", imagePaths);
        }
        if (videoPaths.size() > 0) {
            bundle.putString("videoPath", videoPaths.get(0));
        }
        getTencent().publishToQzone(activity, bundle, createShareListener());
    }


    /**
     * qzone分享网络图片或者域名
     */
    protected void shareWebToQzone(Activity activity, TaskInfo info, int type) throws RuntimeException {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", info.getTitle());
        bundle.putString("summary", info.getSummary());
        bundle.putString("targetUrl", info.getTargetUrl());
        ArrayList<String> localPicUrls = info.getLocalPicUrls();
        ArrayList<String> webPicUrls = info.getWebPicUrls();
        // Local pictures come before web ones, so local [a] and web [b, c] give [a, b, c]; the
        // list is sent even when it is empty.
        ArrayList<String> imagePaths = new ArrayList<>();
        if (localPicUrls.size() > 0) {
            imagePaths.addAll(localPicUrls);
        }
        if (webPicUrls.size() > 0) {
            imagePaths.addAll(webPicUrls);
        }
        bundle.putStringArrayList("imageUrl", imagePaths);
        getTencent().shareToQzone(activity, bundle, createShareListener());
    }


}
