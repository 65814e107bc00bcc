/*
 * Routes push and link data. dispatchLink sends type "ui" to openLink and type "data" to
 * handleTag, and ignores any other type. handleTag refreshes or loads a holder, or logs out and
 * opens login, depending on the tag. openLink picks a web view or internal link from the name and
 * url.
 */
package com.prisavia.haoduo.push;

import android.content.Context;

import com.beltetec.app.cache.IntentUtils;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.BalanceHolder;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.cbdata.CbUrlLinkData;
import com.beltetec.haoduo.request.data.uidata.Balance;

import app.navigation.AppNavigator;

/**
 * 推送及跳转链接的统一处理
 *
 */
public class PushActionHandler {

    /**
     * 根据推送或跳转的TAG进行数据加载
     *
     * @param context 上下文
     * @param tag     接收的数据对象
     * @return 是否处理成功
     */
    public static boolean handleTag(Context context, String tag) {
        // A null tag returns false, the same result as an unknown tag.
        if (tag == null) {
            return false;
        }
        if (tag.equals("vip")) {
            ScoreHolder.getInstance().refresh();
        } else if (tag.equals("info")) {
            BalanceHolder.getInstance().refresh();
        } else if (tag.equals("money")) {
            StatHolder.getInstance().load(Balance.CurrencyType.COMIC);
        } else if (tag.equals("love")) {
            StatHolder.getInstance().load(Balance.CurrencyType.LOVE);
        } else if (tag.equals("login")) {
            // Logging out first means the login screen opens from a signed-out state.
            LoginUtil.logout();
            AppNavigator.openLogin(context);
        } else {
            // Any tag not listed above returns false; each listed tag returns true.
            return false;
        }
        return true;
    }


    /**
     * 处理链接数据
     *
     * @param context  上下文
     * @param linkData 保存有链接数据
     */
    public static void handleLinkData(Context context, CbUrlLinkData linkData) {
        if (linkData == null) {
            return;
        }
        // dispatchLink returns without action when the type is null.
        dispatchLink(context, linkData.getType(), linkData.getName(), linkData.getUrl());
    }

    /**
     * 对链接进行类型分析
     *
     * @param context 上下文
     * @param type    类型，为空时不处理
     * @param name    跳转的类型名或标签
     * @param url     链接url
     */
    public static void dispatchLink(Context context, String type, String name, String url) {
        if (type == null) return;

        if (type.equals("ui")) {
            openLink(context, name, url);
        } else if (type.equals("data")) {
            handleTag(context, name);
        }
    }

    /**
     * 打开链接，hddm:// 开头的内部链接优先处理
     *
     * @param context 上下文
     * @param name    跳转的类型名说明
     * @param url     跳转的链接
     */
    public static boolean openLink(Context context, String name, String url) {
        if (name == null) {
            return false;
        }
        if (name.equals("appcenter")) {
            //应用中心 (a web page of apps, opened with a title bar)
            AppNavigator.openTitleWeb(context, url);
        } else if (url != null && url.startsWith("hddm://")) {
            //内链
            IntentUtils.openUrl(context, url);
        } else if (name.equals("web")) {
            //打开标题WEB
            AppNavigator.openTitleWeb(context, url);
        } else if (name.equals("webfull")) {
            //打开全屏WEB
            AppNavigator.openFullWeb(context, url);
        } else if (name.equals("webgame")) {
            //打开游戏WEB
            AppNavigator.openGameWeb(context, url, false);
        }
        // Returns true whenever name is non-null, including names that match no branch.
        return true;
    }
}
