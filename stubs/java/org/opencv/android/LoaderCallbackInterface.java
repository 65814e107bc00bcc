/* Stand-in for OpenCV (org.opencv), a native library Robolectric cannot load: the members this app calls, in plain Java. */
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;

    void onManagerConnected(int status);
}
