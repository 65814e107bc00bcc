/*
 * Opens a tapped link: only the "@" and "@_" types act, passing the tag to the user-center screen;
 * any other type does nothing.
 */
package app.intent;

import android.content.Context;

import app.navigation.AppNavigator;
import com.beltetec.haoduo.request.anli.data.LinkText;

public class LinkHandler {

    public static void open(Context context, LinkText linkText) {
        String type = linkText.getType();
        boolean isAt = type.equals("@") || type.equals("@_");
        if (isAt) {
            AppNavigator.openUserCenterIfValid(context, linkText.getTag());
        }
    }
}
