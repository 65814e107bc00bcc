package core.share;

import android.app.Activity;

import com.beltetec.lib.wx.WXShareBase;
import com.beltetec.task.launcher.InfoLauncher;

/**
 * What the share dialogs hand the WeChat launcher: the mini program's original id, put into the
 * share's "mini_program_user_name" extra, and the launcher that sends to a WeChat friend.
 */
public class ShareConfig {

    /** The mini program's original id; none is configured, so WeChat falls back to the web page. */
    public static String miniProgramUserName = "";

    public static InfoLauncher createWxLauncher(Activity activity) {
        return WXShareBase.create(activity);
    }
}
