/*
 * Wraps a Glide RequestManager obtained for an Activity or support Fragment, so requests made
 * through it follow that component's lifecycle. getRequestManager returns the same instance each
 * time.
 */
package com.beltetec.imageloader.request;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 管理 RequestManager
 *
 */

public class GlideRequestManager {

    private RequestManager requestManager;

    public GlideRequestManager(Activity activity) {
        requestManager = Glide.with(activity);
    }


    public GlideRequestManager(Fragment activity) {
        requestManager = Glide.with(activity);
    }


    public RequestManager getRequestManager() {
        return requestManager;
    }
}
