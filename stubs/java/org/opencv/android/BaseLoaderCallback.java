/* Stand-in for OpenCV (org.opencv), a native library Robolectric cannot load: the members this app calls, in plain Java. */
package org.opencv.android;

import android.content.Context;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }
}
