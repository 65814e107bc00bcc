package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.prisavia.game.ui.ActivityBlcsThird;
import com.prisavia.haoduo.mvp.ad.AppCommentDetailActivity;
import com.prisavia.haoduo.mvp.browserbigimages.ActivityBigImagesBrowser;
import com.prisavia.haoduo.mvp.browserbigimages.ActivitySingleBigImagesBrowser;
import com.prisavia.haoduo.mvp.browserbigimages.image.ActivityAvatarClipActivity;
import com.prisavia.haoduo.mvp.browserbigimages.image.ActivityImageDrawActivity;
import com.prisavia.haoduo.mvp.browserbigimages.image.ActivityWallpaperClipActivity;
import com.prisavia.haoduo.mvp.browserbigimages.surf.ActivitySurfRank;
import com.prisavia.haoduo.mvp.browserbigimages.surf.ActivitySurfingBigImagesBrowser;
import com.prisavia.haoduo.mvp.comment.ActivityComments;
import com.prisavia.haoduo.mvp.discovery.ActivityEditorRecommend;
import com.prisavia.haoduo.mvp.discovery.ActivityRecommendSubject;
import com.prisavia.haoduo.mvp.discovery.ActivityTrendDetail;
import com.prisavia.haoduo.mvp.donate.ActivityMySendMessage;
import com.prisavia.haoduo.mvp.donate.ActivityUserDonateRank;
import com.prisavia.haoduo.mvp.donate.ActivityUserMessage;
import com.prisavia.haoduo.mvp.feeder.ActivityRank;
import com.prisavia.haoduo.mvp.follow.ActivityMyFollowerOrFollowing;
import com.prisavia.haoduo.mvp.follow.ActivityOtherUserFollowerOrFollowing;
import com.prisavia.haoduo.mvp.follow.ActivitySelectAnli;
import com.prisavia.haoduo.mvp.game.ninepin.ActivityNinePin;
import com.prisavia.haoduo.mvp.game.roam.ActivityRoamImages;
import com.prisavia.haoduo.mvp.ip.ActivityIpDetail;
import com.prisavia.haoduo.mvp.main.ActivityMainTabs;
import com.prisavia.haoduo.mvp.mall.ActivityMallSearch;
import com.prisavia.haoduo.mvp.message.ActivityMessage;
import com.prisavia.haoduo.mvp.picgroupimages.ActivityChangeHeaderPic;
import com.prisavia.haoduo.mvp.picgroupimages.ActivityMoveMyPics;
import com.prisavia.haoduo.mvp.picgroupimages.ActivityRemoveMyPics;
import com.prisavia.haoduo.push.PushActionHandler;
import com.prisavia.haoduo.mvp.preview.ActivityBigImagePreview;
import com.prisavia.haoduo.mvp.preview.ActivityImageSketchPreview;
import com.prisavia.haoduo.mvp.preview.ActivityImagesAvatarPreview;
import com.prisavia.haoduo.mvp.preview.ActivityImagesPreview;
import com.prisavia.haoduo.mvp.preview.ActivityImagesWallpaperPreview;
import com.prisavia.haoduo.mvp.preview.ActivityLocalPictures;
import com.prisavia.haoduo.mvp.preview.ActivityMyTrendFavorite;
import com.prisavia.haoduo.mvp.preview.ActivitySingleImagePreview;
import com.prisavia.haoduo.mvp.search.ActivityCatelog;
import com.prisavia.haoduo.mvp.search.ActivitySearch;
import com.prisavia.haoduo.mvp.search.ActivitySearchFilter;
import com.prisavia.haoduo.mvp.search.ActivityUserRank;
import com.prisavia.haoduo.mvp.search.ActivityUserSearch;
import com.prisavia.haoduo.mvp.setting.ActivityAppSetting;
import com.prisavia.haoduo.mvp.setting.ActivityFileBrowser;
import com.prisavia.haoduo.mvp.upload.ActivityUploadIllustrationPics;
import com.prisavia.haoduo.mvp.upload.ActivityUploadPics;
import com.prisavia.haoduo.mvp.user.ActivityEditUserInfo;
import com.prisavia.haoduo.mvp.user.personcenter.ActivityMyOrderPics;
import com.prisavia.haoduo.mvp.user.personcenter.ActivityMyTopicEdit;
import com.prisavia.haoduo.mvp.user.personcenter.ActivityOtherUserItems;
import com.prisavia.haoduo.mvp.user.topic.ActivityUserTopic;
import com.prisavia.haoduo.mvp.user.userlogin.ActivityOacgUserLogin;
import com.prisavia.haoduo.ui.activity.ActivityAboutUs;
import com.prisavia.haoduo.ui.activity.web.ActivityBackFullWeb;
import com.prisavia.haoduo.ui.activity.web.ActivityTitleWeb;
import com.beltetec.app.cache.IntentUtils;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.app.store.UrlBuilder;
import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.request.data.cbdata.CbSearchConfigData;
import com.beltetec.haoduo.request.data.cbdata.config.CbCdnConfig;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.hd.ui.activity.web.ActivityFullWeb;
import com.beltetec.hd.ui.activity.web.BaseX5WebUi;
import com.beltetec.hddm.comic.navigation.ComicNavigator;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.lib.util.ToastUtils;
import com.beltetec.library.ui.base.BaseIntentLauncher;

import app.intent.IntentResolver;

import java.util.ArrayList;

/**
 * App页面跳转管理类(可在此实现埋点，日志等)
 */

public class AppNavigator extends BaseIntentLauncher {

    public static void placeholder(Activity activity, String toast){

    }

    /**
     * Fixed message that checkNetwork shows when no connection is reported.
     */
    private static String getNetworkTip(){
        return "你的网络有点傲娇哦!";
    }

    /**
     * Routes every toast in this class through ToastUtils with the caller's context.
     */
    private static void showToast(Context context, String message){
        ToastUtils.show(context, message);
    }

    //===========================================================================================

    //检查网络
    private static boolean checkNetwork(Context context){
        // Returns true at once when NetworkMonitor's singleton reports a connection. Otherwise it
        // shows the network tip and returns false, so a caller can abort with a single if.
        if(NetworkMonitor.getInstance().isConnected()){
            return true;
        }
        showToast(context,getNetworkTip());
        return false;
    }

    //检查登录
    public static boolean checkLogin(Context context) {
        // A logged-in user passes straight through. For anyone else this has a side effect: the
        // login screen is opened before false is returned, so callers must not open login again on
        // false.
        if (LoginUtil.isLoggedIn()) {
            return true;
        }
        openLogin(context);
        return false;
    }

    //登录界面
    public static void openLogin(Context context) {
         // Login is reached through the app's URL scheme rather than an activity class, so
         // IntentUtils.openUrl decides which screen handles it.
         IntentUtils.openUrl(context,"hddm://oacg.user.login");
    }

    public static void openLoginForResult(Activity context, int requestCode) {
        // Uses the same login URL as openLogin but starts it for a result, so the caller's
        // Activity gets requestCode back when the login screen finishes.
        IntentUtils.openUrlForResult(context,"hddm://oacg.user.login",requestCode);
    }

    //=============================================================================
    //打开全屏网址
    public static void openFullWeb(Context context, String url) {
       Intent intent=new Intent(context,ActivityFullWeb.class);
       // The URL travels under BaseX5WebUi.ACTIVITY_WEB_URL. The full-screen, titled and
       // back-button web screens in this class all read this same key.
       intent.putExtra(BaseX5WebUi.ACTIVITY_WEB_URL, url);
       BaseIntentLauncher.startActivity(context,intent);
    }

    //打开带标题的网址
    public static void openTitleWeb(Context context,String url) {
        Intent intent=new Intent(context,ActivityTitleWeb.class);
        intent.putExtra(BaseX5WebUi.ACTIVITY_WEB_URL, url);
        BaseIntentLauncher.startActivity(context,intent);
    }

    //打开带返回的全屏网址
    public static void openBackFullWeb(Context context, String url) {
        Intent intent=new Intent(context,ActivityBackFullWeb.class);
        intent.putExtra(BaseX5WebUi.ACTIVITY_WEB_URL, url);
        BaseIntentLauncher.startActivity(context,intent);
    }

    //打开游戏网址，需要时先检查登录
    public static void openGameWeb(Context context, String url, boolean needLogin) {
        // Login is enforced only when needLogin is true. If checkLogin fails it has already opened
        // the login screen, so this method just returns.
        if(needLogin && !checkLogin(context)){
            return;
        }
        Intent intent=new Intent(context,ActivityBlcsThird.class);
        // The game screen reads its URL from the literal "WEB_URL" key, not the BaseX5WebUi
        // constant used by the other web screens; openThirdWeb uses the same literal.
        intent.putExtra("WEB_URL", url);
        BaseIntentLauncher.startActivity(context,intent);
    }
    //===========================================================================================
    //已登录则打开网址，否则进入登录界面
    public static void openWebIfLoggedIn(Context context, String url) {
        // A logged-in user gets the back-button full-screen page. Anyone else goes straight to
        // ActivityOacgUserLogin with login type 131, and the URL is not put on that intent.
        if(LoginUtil.isLoggedIn()){
            openBackFullWeb(context,url);
        }else{
            Intent intent=new Intent(context,ActivityOacgUserLogin.class);
            intent.putExtra("ACTIVITY_LOGIN_TYPE",131);
            BaseIntentLauncher.startActivity(context,intent);
        }
    }


    //============================================
    //打开首页
    public static void openMainTabs(Context context) {
        BaseIntentLauncher.startActivityClass(context,ActivityMainTabs.class);
    }

    //返回系统桌面
    public static void goHome(Context context) {
        // Starting an ACTION_MAIN intent with the HOME category brings up the device launcher, as
        // pressing the home button does. The catch keeps a failure to start it from reaching the
        // caller; only the stack trace is printed.
        try{
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            BaseIntentLauncher.startActivity(context,intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Delegates to openSurfBrowser, so the network check and the event151 logging apply here too.
     */
    public static void openSurfImages(Context context) {
        //使用固定ID查看浏览图片数据
        openSurfBrowser(context,PicCacheManager.SURF_IMAGE_KEY,6);
    }

    public static void openSurfBrowser(Context context, String id, int type) {
        // The event is logged only after the network check passes. id and type go through
        // unchanged as the group and group-type extras; for example, openSurfImages sends
        // SURF_IMAGE_KEY with type 6.
        if (checkNetwork(context)) {
            EventTracker.onEvent(context, "event151", "surfImages");
            Intent intent=new Intent(context,ActivitySurfingBigImagesBrowser.class);
            intent.putExtra("ACTIVITY_IMAGES_GROUP", id);
            intent.putExtra("ACTIVITY_IMAGES_GROUP_TYPE",type);
            BaseIntentLauncher.startActivity(context,intent);
        }
    }

    public static void openSurfRank(Context context) {
        // Same gate-then-log order as openSurfBrowser, but the rank screen gets no extras.
        if (checkNetwork(context)) {
            EventTracker.onEvent(context, "event153", "surfImagesRank");
            BaseIntentLauncher.startActivity(context,new Intent(context, ActivitySurfRank.class));
        }
    }

    //=============================设置相关=================================================
    //设置界面
    public static void openAppSetting(Context context) {
        // Logged unconditionally, since no gate comes before it.
        EventTracker.onEvent(context, "click_into_app_set", "进入app设置界面");
        BaseIntentLauncher.startActivity(context,new Intent(context, ActivityAppSetting.class));
    }

    //=================意见反馈====================================
    //意见反馈
    public static void openFeedback(Context context) {
        EventTracker.onEvent(context, "click_into_feedback", "进入反馈界面");
        // Feedback goes through the URL router, while settings and about-us name their activities
        // directly.
        IntentUtils.openUrl(context,"hddm://oacg.app.feedback");
    }

    //关于我们
    public static void openAboutUs(Context context) {
        BaseIntentLauncher.startActivity(context,new Intent(context, ActivityAboutUs.class));
    }

    //打开用户协议
    public static void openPolicy(Context context) {
        // The policy address is built on each call from the base returned by
        // CbCdnConfig.getStaticCdn() plus a fixed path, so a change to the configured CDN takes
        // effect on the next open. The page is shown in the titled web screen.
        openTitleWeb(context, CbCdnConfig.getStaticCdn()+"/html/hddm/policy/v3.html");
    }

    public static void openCatalog(Context context) {
        BaseIntentLauncher.startActivity(context,new Intent(context, ActivityCatelog.class));
    }

    public static void openNinePin(Context context, String fileRes) {
        Intent intent = new Intent(context,
                ActivityNinePin.class);
        // "PIC_URL" is the key that the nine-pin, wallpaper clip, avatar clip and image draw
        // screens all use for their picture.
        intent.putExtra("PIC_URL", fileRes);
        BaseIntentLauncher.startActivity(context,intent);
    }

    public static void openRoamImages(Context context) {
        BaseIntentLauncher.startActivity(context,new Intent(context, ActivityRoamImages.class));
    }
    //================壁纸裁剪===========================
    public static void openWallpaperClip(Context context, String fileRes) {
        Intent intent=new Intent(context,ActivityWallpaperClipActivity.class);
        intent.putExtra("PIC_URL", fileRes);
        BaseIntentLauncher.startActivity(context,intent);
    }

    //头像裁剪
    public static void openAvatarClip(Context context, String fileRes) {
        Intent intent=new Intent(context,ActivityAvatarClipActivity.class);
        intent.putExtra("PIC_URL", fileRes);
        BaseIntentLauncher.startActivity(context,intent);
    }

    public static void openDonate(Context context) {
        IntentUtils.openUrl(context,"hddm://oacg.user.donate");
    }

    public static void openDonateRank(Context context, String userId) {
        Intent intent=new Intent(context,ActivityUserDonateRank.class);
        // "ACTIVITY_USER_INFO_REQUEST_ID" carries a user id here and in the other-user follower,
        // send-message and user-message screens.
        intent.putExtra("ACTIVITY_USER_INFO_REQUEST_ID", userId);
        BaseIntentLauncher.startActivity(context,intent);
    }

    //===============浏览我的下载===================
    public static void openLocalDownloads(Context context) {
        EventTracker.onEvent(context, "event131", "浏览我的下载");
        // No network or login gate applies, since the downloads screen works without either here.
        BaseIntentLauncher.startActivityClass(context,ActivityLocalPictures.class);
    }

    public static void openFileBrowser(Context context){
        BaseIntentLauncher.startActivity(context,new Intent(context, ActivityFileBrowser.class));
    }

    public static void openEditUserInfo(Context context){
        // Only a logged-in user reaches the event and the edit screen. A failing checkLogin has
        // already opened the login screen.
        if(checkLogin(context)){
            EventTracker.onEvent(context, "click_into_change_user_info", "进入修改用户信息界面");
            BaseIntentLauncher.startActivity(context,new Intent(context, ActivityEditUserInfo.class));
        }
    }


    public static void openIllustrationUpload(Context context, UiTopicItemData topicItemData, TagSimpleData tagItemData, boolean refresh){
        // The && short-circuits in this order, so an offline user gets only the network toast and
        // never sees the login screen. The upload event is logged only when both gates pass.
        if(checkNetwork(context) && checkLogin(context)){
            EventTracker.onEvent(context, "click_into_upload", "进入上传界面");
            Intent intent=new Intent(context, ActivityUploadIllustrationPics.class);
            // A null topic or tag simply leaves that extra out, so the upload screen has to cope
            // with either being absent. The WithoutTag variants rely on this by passing a null
            // tag.
            if(topicItemData!=null){
                intent.putExtra("ACTIVITY_IMAGES_GROUP", topicItemData);
            }
            if(tagItemData!=null){
                intent.putExtra("TAG",tagItemData);
            }
            // The refresh extra is put only when true, so its absence stands for false.
            if(refresh){
                intent.putExtra("ACTIVITY_UPLOAD_REFRESH", true);
            }

            // Only an Activity receives onActivityResult, so request code 103 is used only when
            // refresh is set and the context is an Activity. For example, refresh=true with an
            // Application context falls back to a plain start, and no result comes back.
            if(refresh && context instanceof Activity) {
                BaseIntentLauncher.startActivityForResult((Activity) context,intent, 103);
            }else {
                BaseIntentLauncher.startActivity(context,intent);
            }
        }
    }

    public static void openIllustrationUploadWithoutTag(Context context, UiTopicItemData topicItemData, boolean refresh){
        // Passes a null tag, which openIllustrationUpload then leaves off the intent.
        openIllustrationUpload(context,topicItemData,null,refresh);
    }

    /**
     * Runs the same steps as openIllustrationUpload, in the same order, but targets
     * ActivityUploadPics.
     */
    public static void openPicUpload(Context context, UiTopicItemData topicItemData, TagSimpleData tagItemData, boolean refresh){
        if(checkNetwork(context) && checkLogin(context)){
            EventTracker.onEvent(context, "click_into_upload", "进入上传界面");
            Intent intent=new Intent(context,ActivityUploadPics.class);
            if(topicItemData!=null){
                intent.putExtra("ACTIVITY_IMAGES_GROUP", topicItemData);
            }
            if(tagItemData!=null){
                intent.putExtra("TAG",tagItemData);
            }
            if(refresh){
                intent.putExtra("ACTIVITY_UPLOAD_REFRESH", true);
            }

            if(refresh && context instanceof Activity) {
                BaseIntentLauncher.startActivityForResult((Activity) context,intent, 103);
            }else {
                BaseIntentLauncher.startActivity(context,intent);
            }
        }
    }

    public static void openPicUploadWithoutTag(Context context, UiTopicItemData topicItemData, boolean refresh){
        // Passes a null tag, which openPicUpload then leaves off the intent.
        openPicUpload(context,topicItemData,null,refresh);
    }

    public static void openUserSearch(Context context, String content) {
        Intent intent=new Intent(context,ActivityUserSearch.class);
        // The lower-case "content" key holds the search text. openSearchResult uses the same name
        // for its URL parameter.
        intent.putExtra("content", content);
        BaseIntentLauncher.startActivity(context,intent);
    }

    public static void openUserRank(Context context) {
        BaseIntentLauncher.startActivity(context,new Intent(context, ActivityUserRank.class));
    }

    //====================编辑推荐=====================
    public static void openEditorRecommend(Context context) {
        BaseIntentLauncher.startActivity(context,new Intent(context, ActivityEditorRecommend.class));
    }

    public static void openRecommendSubject(Context context, String id, String text) {
        Intent intent=new Intent(context,ActivityRecommendSubject.class);
        // The subject screen gets its id and display text under the plain keys "id" and "text".
        intent.putExtra("id", id);
        intent.putExtra("text", text);
        BaseIntentLauncher.startActivity(context,intent);
    }

    //动态详情，广告类型不打开
    public static void openTrendDetail(Context context, TrendData trendData) {
        // trendData and its link type must be non-null, since getLink_type().equals is called
        // directly. The "ad" test runs after the network check, so an ad item tapped while offline
        // still shows the network toast.
        if(checkNetwork(context) && !trendData.getLink_type().equals("ad")){
            Intent intent=new Intent(context,ActivityTrendDetail.class);
            intent.putExtra("id", trendData.getId());
            BaseIntentLauncher.startActivity(context,intent);
        }
    }

    //按链接类型打开动态关联的内容
    public static void openTrendLink(Context context, TrendLinkData linkData) {
        // A null linkData is ignored with no feedback.
        if(linkData!=null){
            // "ip" and "normal" both fall to the else branch and open the IP detail. The other
            // types are matched in order, and any unlisted type, e.g. "video", only shows a
            // not-supported toast. getType() must be non-null.
            if(!linkData.getType().equals("ip") && !linkData.getType().equals("normal")){
                if(linkData.getType().equals("image")){
                    // Image links carry a picture id: the single-picture browser reads it from its data URI.
                    BaseIntentLauncher.startActivity(context,new Intent(context,ActivitySingleBigImagesBrowser.class).setData(Uri.parse("hddm://oacg.images.pic?id="+linkData.getId())));
                }else if(linkData.getType().equals("topic")){
                    // Topic links open the topic image list with type 1, the same type openTopic
                    // uses for sources other than "1".
                    openTopicImages(context, linkData.getId(), 1);
                }else if(linkData.getType().equals("comic")){
                    ComicNavigator.openComic(context, linkData.getId(), -1, false);
                }else if(linkData.getType().equals("web")){
                    // Web links use the link's URL rather than its id.
                    openTitleWeb(context, linkData.getUrl());
                }else{
                    showToast(context, "暂不支持");
                }
            }else{
                openIpDetail(context, linkData.getId());
            }
        }
    }

    public static void openIpDetail(Context context, String id) {
        // Opens only when online. The id goes under the plain "id" key.
        if(checkNetwork(context)){
            Intent intent=new Intent(context,ActivityIpDetail.class);
            intent.putExtra("id", id);
            BaseIntentLauncher.startActivity(context,intent);
        }
    }

    //==============消息==========================
    public static void openMessage(Context context) {
        // A logged-out user is sent to login instead, and the message screen is not opened.
        if(checkLogin(context)){
            BaseIntentLauncher.startActivityClass(context,ActivityMessage.class);
        }
    }

    //修改图集封面
    public static void openChangeHeader(Context context, UiTopicItemData topicItemData, boolean refresh){
        // Only the network is checked here, not login. The topic goes under the same
        // ACTIVITY_IMAGES_GROUP key the upload screens use.
        if(checkNetwork(context)){
            EventTracker.onEvent(context, "repace_topic_head_pic", "修改图集封面");
            Intent editUserInfoIntent=new Intent(context, ActivityChangeHeaderPic.class);
            editUserInfoIntent.putExtra("ACTIVITY_IMAGES_GROUP", topicItemData);

            // Follows the same rule as the upload screens: request code 103 is used only when
            // refresh is set and the context is an Activity.
            if(refresh && context instanceof Activity) {
                BaseIntentLauncher.startActivityForResult((Activity) context,editUserInfoIntent, 103);
            }else {
                BaseIntentLauncher.startActivity(context,editUserInfoIntent);
            }
        }
    }

    public static void openTopicPic(Context context, UiTopicItemData topicItemData, String picId, boolean refresh){
        // Opens the topic's big-image browser through openTopicImageBrowser, using the topic's
        // sort id and position plus picId.
        openTopicImageBrowser(context,topicItemData,picId);
    }

    //图片带链接时打开链接，否则在图集中查看该图片
    public static void openPicItem(Context context, UiTopicItemData topicItemData, UiPicItemData picItemData, boolean refresh){
        // A non-null link takes priority and is opened as a "web" link through PushActionHandler.
        // Otherwise the picture's sort value serves as the pic id in the topic browser.
        // picItemData must be non-null.
        if(picItemData.getLink()!=null){
            PushActionHandler.openLink(context, "web", picItemData.getLink());
        }else{
            openTopicPic(context, topicItemData, picItemData.getSortValue(), refresh);
        }
    }

    //查看他人个人主页
    public static void openOtherUserCenter(Context context, String userId) {
        // Both the network and the id must pass. An invalid id therefore does nothing and shows
        // nothing, while being offline shows the toast. The id becomes the "id" query parameter of
        // the user-main URL built by UrlBuilder.
        if(checkNetwork(context) && LoginUtil.isValidUserId(userId)){
            EventTracker.onEvent(context, "other_usercenter_click", "进入他人用户中心");
            UrlBuilder builder=new UrlBuilder("hddm://oacg.user.main");
            builder.appendParam("id",userId);
            IntentUtils.openUrl(context, builder.build());
        }
    }

    public static void openUserCenterIfValid(Context context, String userId) {
        // An invalid id returns at once, with no toast.
        if(!LoginUtil.isValidUserId(userId)){
            return;
        }
        // Whether or not the id matches the logged-in user, openOtherUserCenter handles it, and
        // that method checks the network and the id again.
        if (userId.equals(LoginUtil.getUserId())) {
            openOtherUserCenter(context, userId);
        }else{
            openOtherUserCenter(context, userId);
        }
    }

    //查看其他用户的内容列表
    public static void openOtherUserItems(Context context, int type,String uid, int columns) {
        // uid, columns and type pass unchanged as the FRAGMENT_GROUP_* extras. No id or login
        // check is made here, unlike openOtherUserFollowers.
        if(checkNetwork(context)){
            Intent intent=new Intent(context, ActivityOtherUserItems.class);
            intent.putExtra("FRAGMENT_GROUP_UID", uid);
            intent.putExtra("FRAGMENT_GROUP_COLUMNS", columns);
            intent.putExtra("FRAGMENT_GROUP_TYPE", type);
            BaseIntentLauncher.startActivity(context,intent);
        }
    }

    public static void openOtherUserFollowers(Context context, String uid, int position) {
        // An invalid uid aborts quietly. position picks the starting pager tab through VP_INDEX.
        if(checkNetwork(context) && LoginUtil.isValidUserId(uid)){
            Intent intent=new Intent(context, ActivityOtherUserFollowerOrFollowing.class);
            intent.putExtra("ACTIVITY_USER_INFO_REQUEST_ID", uid);
            intent.putExtra("VP_INDEX", position);
            BaseIntentLauncher.startActivity(context,intent);
        }
    }

    //发送消息
    public static void openSendMessage(Context context) {
        if(checkLogin(context)){
            Intent intent=new Intent(context,ActivityMySendMessage.class);
            // The recipient is always the fixed "helpdesk_user" id, so this opens a conversation
            // with that account, not with a chosen user.
            intent.putExtra("ACTIVITY_USER_INFO_REQUEST_ID", "helpdesk_user");
            BaseIntentLauncher.startActivity(context,intent);
        }
    }

    //用户留言
    public static void openUserMessage(Context context, String id) {
        // No network or login check is made, and the id is passed as given.
        Intent intent=new Intent(context,ActivityUserMessage.class);
        intent.putExtra("ACTIVITY_USER_INFO_REQUEST_ID", id);
        BaseIntentLauncher.startActivity(context,intent);
    }

    //=======================社区=====================================
    public static void openMyFollowers(Context context,int index) {
        // Network is checked before login. index picks the starting tab (followers or following)
        // through VP_INDEX.
        if(checkNetwork(context) && checkLogin(context)){
            Intent intent=new Intent(context, ActivityMyFollowerOrFollowing.class);
            intent.putExtra("VP_INDEX", index);
            BaseIntentLauncher.startActivity(context,intent);
        }
    }

    public static void openSelectAnli(Fragment fragment, int requestCode) {
        // The fragment must be attached, because getContext() feeds both the login check and the
        // Intent. Starting through the fragment delivers the result to the fragment's own
        // onActivityResult with requestCode.
        if(checkLogin(fragment.getContext())){
            fragment.startActivityForResult(new Intent(fragment.getContext(), ActivitySelectAnli.class), requestCode);
        }
    }

    //编辑我的图集
    public static void openMyTopicEdit(Context context) {
        if(checkLogin(context)){
            // The event is recorded only for logged-in users, after checkLogin passes.
            EventTracker.onEvent(context, "event25", "点击我的-我的图集");
            BaseIntentLauncher.startActivity(context,new Intent(context, ActivityMyTopicEdit.class));
        }
    }

    //订阅图集
    public static void openMyOrderPics(Context context){
        if(checkLogin(context)){
            EventTracker.onEvent(context, "event22", "点击我的-订阅图集");
            BaseIntentLauncher.startActivityClass(context,ActivityMyOrderPics.class);
        }
    }

    //========================================图集列表=============
    //打开排行榜
    public static void openRank(Context context, int type) {
        if(checkNetwork(context)){
            Intent intent=new Intent(context,ActivityRank.class);
            // type passes unchanged under "RANK_TYPE".
            intent.putExtra("RANK_TYPE", type);
            BaseIntentLauncher.startActivity(context,intent);
        }
    }

    //打开图集图片列表
    public static void openTopicImages(Context context, String id, int type) {
        if(checkNetwork(context)){
            // event45 is logged only when online. id and type are appended as query parameters to
            // the topic URL, so the URL router rather than a class reference picks the screen.
            EventTracker.onEvent(context, "event45", "piclistview1");
            UrlBuilder builder=new UrlBuilder("hddm://oacg.images.topic");
            builder.appendParam("id",id);
            builder.appendParam("type",type);
            IntentUtils.openUrl(context,builder.build());
        }
    }

    //图集带链接时打开链接，否则按来源类型打开图集列表
    public static void openTopic(Context context, UiTopicItemData topicItemData) {
        if(checkNetwork(context)){
            // Checks run in order: link first, then source type. For example, a topic without a
            // link and with sourceType "1" opens type 0, while "2" opens type 1. getSourceType()
            // must be non-null when there is no link.
            if(topicItemData.getLink()!=null){
                PushActionHandler.openLink(context, "web", topicItemData.getLink());
            }else if(topicItemData.getSourceType().equals("1")){
                openTopicImages(context, topicItemData.getSortId(), 0);
            }else{
                openTopicImages(context, topicItemData.getSortId(), 1);
            }
        }
    }

    //图集管理
    public static void openTopicEdit(Context context, String topicId) {
        if(checkNetwork(context)){
            // The topic id goes under "ACTIVITY_TOPIC_ID", the key the comments screen also uses.
            EventTracker.onEvent(context, "click_into_edit_group", "进入图集管理界面");
            Intent intent=new Intent(context, ActivityUserTopic.class);
            intent.putExtra("ACTIVITY_TOPIC_ID", topicId);
            BaseIntentLauncher.startActivity(context,intent);
        }
    }

    public static void openRemovePics(Context context, UiTopicItemData topicItemData, boolean refresh){
        if(checkNetwork(context)){
            // Logged when the remove screen opens. The same refresh rule applies as in
            // openChangeHeader, with request code 103.
            EventTracker.onEvent(context, "remove_pic_confirm_click", "移除图集图片");
            Intent intent=new Intent(context, ActivityRemoveMyPics.class);
            intent.putExtra("ACTIVITY_IMAGES_GROUP", topicItemData);
            if(refresh && context instanceof Activity) {
                BaseIntentLauncher.startActivityForResult((Activity) context,intent, 103);
            }else {
                BaseIntentLauncher.startActivity(context,intent);
            }
        }
    }

    public static void openMovePics(Context context, UiTopicItemData topicItemData, boolean refresh){
        if(checkNetwork(context)){
            // Same shape as openRemovePics, including request code 103 when refresh is set and the
            // context is an Activity.
            EventTracker.onEvent(context, "click_into_move_pics", "移动图集图片");
            Intent intent=new Intent(context, ActivityMoveMyPics.class);
            intent.putExtra("ACTIVITY_IMAGES_GROUP", topicItemData);
            if(refresh && context instanceof Activity) {
                BaseIntentLauncher.startActivityForResult((Activity) context,intent, 103);
            }else {
                BaseIntentLauncher.startActivity(context,intent);
            }
        }
    }


    //======================图片预览==================
    public static void openSingleImage(Context context, String fileRes) {
        // No gate applies. The event is logged before the single-image preview starts.
        EventTracker.onEvent(context, "event130", "浏览全图模式");
        Intent intent = new Intent(context,
                ActivitySingleImagePreview.class);
        intent.putExtra("ACTIVITY_IMAGE_PREVIEW", fileRes);
        BaseIntentLauncher.startActivity(context,intent);
        // The custom enter/exit animation pair can be applied only through an Activity, and only
        // after the start call. Other contexts get the default transition.
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(2130772001, 2130771999);
        }
    }

    public static void openLocalBigImagePreview(Context context, String position, ArrayList<String> list) {
        EventTracker.onEvent(context, "event129", "进入本地浏览页-图片页");
        // Shares event id event129 with the other local preview entries, which differ only in
        // their label. openPreview handles a null list.
        openPreview(context, position, list,ActivityBigImagePreview.class);
    }

    public static void openMyTrendFavorite(Context context) {
        if(checkLogin(context)) {
            BaseIntentLauncher.startActivityClass(context,ActivityMyTrendFavorite.class);
        }
    }

    public static void openWallpaperPreview(Context context, String position, ArrayList<String> list) {
        EventTracker.onEvent(context, "event129", "进入本地浏览页-壁纸页");
        openPreview(context, position, list,ActivityImagesWallpaperPreview.class);
    }

    /**
     * Unlike openPreview, this sets no list extra at all, only the position.
     */
    public static void openLocalBigImagePreviewWithoutList(Context context, String position) {
        EventTracker.onEvent(context, "event129", "进入本地浏览页");
        Intent intent=new Intent(context,ActivityBigImagePreview.class);
        intent.putExtra("ACTIVITY_IMAGE_PREVIEW", position);
        BaseIntentLauncher.startActivity(context,intent);
    }

    /**
     * clazz picks the target screen. A null list is replaced by a one-item list holding position;
     * for example, position "a.jpg" with a null list sends ["a.jpg"], so the target always gets a
     * non-null list.
     */
    public static void openPreview(Context context, String position, ArrayList<String> list,Class clazz) {
        Intent intent=new Intent(context, clazz);
        intent.putExtra("ACTIVITY_IMAGE_PREVIEW", position);
        if(list==null){
            ArrayList<String> listPic=new ArrayList<String>();
            listPic.add(position);
            list=listPic;
        }
        intent.putStringArrayListExtra("ACTIVITY_IMAGE_PREVIEW_LIST", list);
        BaseIntentLauncher.startActivity(context,intent);
    }

    public static void openAvatarPreview(Context context, String position, ArrayList<String> list) {
        EventTracker.onEvent(context, "event129", "进入本地浏览页-头像页");
        openPreview(context, position, list,ActivityImagesAvatarPreview.class);
    }

    public static void openSketchPreview(Context context, String position, ArrayList<String> list) {
        EventTracker.onEvent(context, "event129", "进入本地浏览页-线稿页");
        openPreview(context, position, list,ActivityImageSketchPreview.class);
    }

    /**
     * Unlike openPreview, list is passed as given, so a null list is stored as null.
     */
    public static void openImagesPreview(Context context, String position, ArrayList<String> list) {
        EventTracker.onEvent(context, "event129", "进入本地浏览页");
        Intent intent=new Intent(context,ActivityImagesPreview.class);
        intent.putExtra("ACTIVITY_IMAGE_PREVIEW", position);
        intent.putStringArrayListExtra("ACTIVITY_IMAGE_PREVIEW_LIST", list);
        BaseIntentLauncher.startActivity(context,intent);
    }

    public static void openImageDraw(Context context, String picUrl) {
        Intent intent=new Intent(context, ActivityImageDrawActivity.class);
        intent.putExtra("PIC_URL", picUrl);
        BaseIntentLauncher.startActivity(context,intent);
    }

    public static void openActivities(Context context) {
        IntentUtils.openUrl(context,"hddm://oacg.app.activity");
    }

    public static void openMall(Context context) {
        // The mall opens through the URL router, while mall search names its activity class
        // directly.
        EventTracker.onEvent(context, "event146", "打开动漫商城");
        IntentUtils.openUrl(context,"hddm://oacg.app.mall");
    }

    public static void openMallSearch(Context context) {
        EventTracker.onEvent(context, "event147", "打开动漫商城搜索");
        BaseIntentLauncher.startActivityClass(context,ActivityMallSearch.class);
    }

    public static void openImageSearch(Context context) {
        EventTracker.onEvent(context, "event52", "进入图片搜索页");
        // Starts the search screen with no extras; the network is checked only when a search is
        // submitted.
        BaseIntentLauncher.startActivity(context,new Intent(context, ActivitySearch.class));
    }
    public static void openSearchFilter(Context context, CbSearchConfigData searchData) {
        // Shares event id event52 with openImageSearch, told apart by its label. The intent
        // carries no extras.
        EventTracker.onEvent(context, "event52", "进入图片筛选页");
        BaseIntentLauncher.startActivity(context,new Intent(context, ActivitySearchFilter.class));
    }

    public static void openSearchResult(Context context, String keyWord) {
        // keyWord becomes the "content" query parameter of the search URL, and the router opens
        // the result screen.
        if(checkNetwork(context)){
            EventTracker.onEvent(context, "event53", "进入图片搜索结果页");
            UrlBuilder builder=new UrlBuilder("hddm://oacg.images.search");
            builder.appendParam("content",keyWord);
            IntentUtils.openUrl(context,builder.build());
        }
    }

    private static void openTopicImageBrowser(Context context, UiTopicItemData topicItemData, String picId) {
        // topicItemData must be non-null. Its sort id becomes the group and its position becomes
        // the index passed to openBigImagesBrowser.
        openBigImagesBrowser(context, topicItemData.getSortId(), topicItemData.getPosition(), picId);
    }

    /**
     * index is stored under ACTIVITY_IMAGES_GROUP_TYPE, and picId under
     * ACTIVITY_IMAGES_LIST_POSITION to pick the starting picture. event28 is logged only when
     * online.
     */
    private static void openBigImagesBrowser(Context context, String groupId, int index, String picId) {
        if(checkNetwork(context)){
            EventTracker.onEvent(context, "event28", "picview1");

            Intent intent=new Intent(context,ActivityBigImagesBrowser.class);
            intent.putExtra("ACTIVITY_IMAGES_GROUP", groupId);
            intent.putExtra("ACTIVITY_IMAGES_GROUP_TYPE", index);
            intent.putExtra("ACTIVITY_IMAGES_LIST_POSITION", picId);
            BaseIntentLauncher.startActivity(context,intent);
        }
    }

    /**
     * Reached through openPicComments. The topic and picture ids go under ACTIVITY_TOPIC_ID and
     * ACTIVITY_PIC_ID.
     */
    private static void openImageComments(Context context, String topicId, String picId) {
        if(checkNetwork(context)){
            EventTracker.onEvent(context, "event29", "点击图片展示页-图片评论");
            Intent intent=new Intent(context,ActivityComments.class);
            intent.putExtra("ACTIVITY_TOPIC_ID", topicId);
            intent.putExtra("ACTIVITY_PIC_ID", picId);
            BaseIntentLauncher.startActivity(context,intent);
        }
    }

    /**
     * The result, with requestCode, comes back to this Activity once the system camera closes.
     */
    public static void openCamera(Activity context, Uri uri, int requestCode) {
        Intent camera =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用系统相机;
        camera.putExtra(MediaStore.EXTRA_OUTPUT,uri);//指定拍摄照片
        BaseIntentLauncher.startActivityForResult(context,camera, requestCode);
    }

    public static void openIntentAction(Context context, String action) {
        Intent intentAction=new Intent(action);
        // Starts only when IntentResolver.canResolve reports a handler for the action. An action
        // nothing can handle is dropped without feedback.
        if(IntentResolver.canResolve(context,intentAction)){
            BaseIntentLauncher.startActivity(context,intentAction);
        }
    }

    //=================广告=========================
    public static void openCommentDetail(Context context, String id) {
        // The id goes under the plain "id" key, with no network or login check.
        Intent commentDetail = new Intent(context, AppCommentDetailActivity.class);
        commentDetail.putExtra("id", id);
        BaseIntentLauncher.startActivity(context,commentDetail);
    }

    //打开第三方网页
    public static void openThirdWeb(Context context, String openUrl) {
        // A null URL returns before the login check, so no login screen appears for it.
        if(openUrl==null){
            return;
        }
        if (checkLogin(context)) {
            Intent webIntent = new Intent(context, ActivityBlcsThird.class);
            webIntent.putExtra("WEB_URL", openUrl);
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET clears this third-party page from the task when
            // the task is reset, e.g. when the app is relaunched from the launcher.
            webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            BaseIntentLauncher.startActivity(context,webIntent);
        }
    }

    //=================图片评论============================
    public static void openPicComments(Context context, String id, String picId) {
        // Public entry to the private openImageComments. id is the topic id.
        openImageComments(context, id, picId);
    }

}
