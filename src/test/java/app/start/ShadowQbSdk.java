package app.start;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test host has no X5 web kernel to set up: HDApplication's start asks the X5 SDK to prepare it, and the
 * SDK's background thread, writing its settings while the main looper is paused, could deadlock a test run.
 * The web screens fall back to the system WebView, as on a phone where the kernel is not ready yet.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {
    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
    }
}
