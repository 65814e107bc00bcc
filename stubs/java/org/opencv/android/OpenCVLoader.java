/* Stand-in for OpenCV (org.opencv), a native library Robolectric cannot load: the members this app calls, in plain Java. */
package org.opencv.android;

import android.content.Context;

/** The plain-Java stand-in needs no loading: it is always ready. */
public class OpenCVLoader {
    public static boolean initDebug() {
        return true;
    }

    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        callback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        return true;
    }
}
