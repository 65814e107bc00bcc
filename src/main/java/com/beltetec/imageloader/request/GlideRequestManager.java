package com.beltetec.imageloader.request;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.bumptech.glide.e_2;
import com.bumptech.glide.l_2;

/**
 * 管理 RequestManager
 *
 */

public class GlideRequestManager {

    private l_2 requestManager;

    /**
     * The request manager is bound to the given Activity or Fragment, and that one is fixed for
     * this object's lifetime.
     */
    public GlideRequestManager(Activity activity) {
        requestManager = e_2.u(activity);
    }


    public GlideRequestManager(Fragment activity) {
        requestManager = e_2.w(activity);
    }


    public l_2 getRequestManager() {
        return requestManager;
    }
}
