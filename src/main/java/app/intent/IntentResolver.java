/*
 * Asks the package manager for an activity that matches the intent under MATCH_DEFAULT_ONLY, as an
 * implicit startActivity would; a null intent yields false.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/** Whether some installed app handles an intent. */
public class IntentResolver {

    public static boolean canResolve(Context context, Intent intent) {
        return intent != null && context.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }
}
