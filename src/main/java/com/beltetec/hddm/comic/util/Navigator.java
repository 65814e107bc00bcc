package com.beltetec.hddm.comic.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltetec.config.AppUrls;
import com.beltetec.app.cache.IntentUtils;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.app.store.UrlBuilder;
import com.beltetec.hd.ui.activity.web.BaseX5WebUi;
import com.beltetec.hddm.comic.mvp.collect.ActivityComicCollect;
import com.beltetec.hddm.comic.mvp.comment.ActivityComments;
import com.beltetec.hddm.comic.mvp.money.ActivityUserMoneyAccountWeb;
import com.beltetec.hddm.comic.mvp.search.ActivityComicSearch;
import com.beltetec.hddm.comic.mvp.topic.ActivityComicTopic;
import com.beltetec.library.ui.base.BaseIntentLauncher;

import comic.hddm.request.data.cbdata.CbTopicData;
import comic.hddm.request.data.uidata.ComicObjData;


public class Navigator extends BaseIntentLauncher {


    /**
     * 检查是否已登录, 未登录时打开登录界面
     *
     * @return boolean 已登录则返回 true, 否则返回 false
     */
    public static boolean requireLogin(Context context) {
        // When a user is logged in, nothing opens and the caller may go on at once.
        if (LoginUtil.isLoggedIn()) {
            return true;
        }
        // Opens login with request code 11. From an Activity context the result can come back to
        // that activity.
        openLogin(context, 11);
        return false;
    }

    /**
     * 打开收藏页面
     */
    public static void openCollection(Context context, int pos) {
        // The statistics event is recorded before the activity starts, so every call counts
        // whether or not the screen opens.
        StatsUtils.logEvent(context, "event23", "点击我的-漫画收藏");
        Intent intent = new Intent(context, ActivityComicCollect.class);
        intent.putExtra("POSITION", pos);
        startActivity(context, intent);
    }

    /**
     * 打开钱包页面
     */
    public static void openWallet(Context context) {
        // The whole method depends on the login check, so a logged-out user only sees the login
        // screen and no event is recorded.
        if (requireLogin(context)) {
            StatsUtils.logEvent(context, "event27", "点击我的-我的钱包");
            Intent i = new Intent(context, ActivityUserMoneyAccountWeb.class);
            // The URL carries fixed m and a parameters plus the user id and the current time in
            // milliseconds, so each call builds a different URL.
            UrlBuilder builder = new UrlBuilder(AppUrls.getApiDomain()
                    + "/haoduo.php");
            builder.appendParam("m","H5");
            builder.appendParam("a", "pay");
            builder.appendParam("uid", LoginUtil.getUserId());
            builder.appendParam("time",  System.currentTimeMillis());
            String url = builder.build();
            i.putExtra(BaseX5WebUi.ACTIVITY_WEB_URL, url);
            startActivity(context, i);
        }
    }
    /**
     * 打开上次阅读
     */
    public static void openLastRead(Context context, ComicObjData comicObjData) {
        // Reopens the comic at its stored last-read chapter sequence.
        openChapter(context, comicObjData.getId(), comicObjData.getLastReadChapterSeq(), false);
    }
    /**
     * 从头开始阅读
     */
    public static void openFirstChapter(Context context, String comicId) {
        // Chapter sequence 1 is the first chapter, and this goes through the same read URL as
        // openChapter.
        openChapter(context, comicId, 1, false);
    }



    /**
     * 打开评论列表
     */
    public static void openComments(Context context, String comicId,
                                    String chapterId, boolean liveComment) {
        // Only the comic and chapter ids go into the intent as extras.
        Intent i = new Intent(context, ActivityComments.class);
        i.putExtra("comic_id", comicId);
        i.putExtra("chapter_id", chapterId);
        startActivity(context, i);
    }



    /**
     * 打开章节
     */
    public static void openChapter(Context context, String comicId, int seq, boolean page) {
        StatsUtils.logEvent(context, "event80", "进入漫画阅读页");
        // The chapter is opened through the read URL, with comic_id and chapter_order as query
        // parameters.
        UrlBuilder builder = new UrlBuilder("hddm://oacg.comic.read");
        builder.appendParam("comic_id", comicId);
        builder.appendParam("chapter_order", seq);
        IntentUtils.openUrl(context, builder.build());
    }


    /**
     * 打开登录界面
     */
    public static void openLogin(Context context, int requestCode) {
        // Only an Activity can start for a result. Any other context opens login as a plain URL
        // and gets no result back.
        if (context instanceof Activity) {
            IntentUtils.openUrlForResult(((Activity) context),
                    "hddm://oacg.user.login", requestCode);
        } else {
            IntentUtils.openUrl(context, "hddm://oacg.user.login");
        }
    }



    // 漫画搜索--------------------------------------------------------------
    public static void openSearchResult(Context context, String keyword) {
        StatsUtils.logEvent(context, "event85", "进入漫画搜索结果页");
        // The keyword is sent as the content parameter of the search URL.
        UrlBuilder builder = new UrlBuilder("hddm://oacg.comic.search");
        builder.appendParam("content", keyword);
        IntentUtils.openUrl(context, builder.build());
    }

    public static void openSearch(Context context) {
        startActivity(context, ActivityComicSearch.class);
    }

    public static void openTopic(Context context, CbTopicData data) {
        // The topic object is passed whole as the TOPIC_DATA extra.
        Intent intent = new Intent(context, ActivityComicTopic.class);
        intent.putExtra("TOPIC_DATA", data);
        startActivity(context, intent);
    }
}
