/*
 * Starts the module's screens. Module screens are addressed by class-name strings through intent,
 * so a renamed or undeclared activity fails only at run time, with ActivityNotFoundException from
 * startActivity. Each method builds one Intent, adds its extras under fixed string keys that the
 * target screen reads back, and starts it either plainly or, for screens that return a result,
 * through openForResult with one of the REQUEST_ constants. Story-editing screens share
 * storyIntent and chapterIntent, so the story and chapter always travel under the same keys.
 */
package com.beltetec.czklibrary.ui.acitivity.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorPreviewData;
import com.beltetec.czklibrary.data.author.UiAuthorResTypeListData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.uidata.IncomeTypeData;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiUserPayOrder;
import com.beltetec.czklibrary.util.AuthTokenUtil;

import java.io.File;

/**
 * 模块内所有界面的打开方式; 需要返回结果的界面用 startActivityForResult, 请求码与各界面 onActivityResult 一致
 */
public final class ActivityNavigator {

    /**
     * Each screen that returns a result has its own code; the values must stay distinct and match
     * the checks in the callers' onActivityResult.
     */
    public static final int REQUEST_PAY = 110;
    public static final int REQUEST_CHAPTER_PAY = 112;
    public static final int REQUEST_LOGIN = 114;
    public static final int REQUEST_PICK_IMAGE = 117;
    public static final int REQUEST_PICK_RESOURCE = 118;
    public static final int REQUEST_SELECT_ACTOR = 120;
    public static final int REQUEST_SELECT_SCENE = 122;

    private ActivityNavigator() {
    }

    /**
     * 界面以类名指定, 各界面互不依赖
     */
    private static Intent intent(Context context, String activityClass) {
        // setClassName with a context resolves the name inside that context's package, so only
        // activities declared in this app's manifest can be reached.
        return new Intent().setClassName(context, activityClass);
    }

    private static void open(Context context, String activityClass) {
        // Used for screens that return no result.
        context.startActivity(intent(context, activityClass));
    }

    private static void openForResult(Context context, Intent intent, int requestCode) {
        // Only an Activity can receive a result; any other context starts the screen plainly, and
        // requestCode is lost.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    // ---------------- 主界面与通用 ----------------

    public static void openMain(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.tabmain.ActivityCzkMainTabs");
    }

    /**
     * 已登录返回 true; 未登录时打开登录页并返回 false
     */
    public static boolean checkLogin(Activity activity) {
        // Returns before opening anything when logged in; otherwise the login screen is started
        // for REQUEST_LOGIN, so the caller learns the outcome in onActivityResult.
        if (AuthTokenUtil.isLogin()) {
            return true;
        }
        openLogin(activity);
        return false;
    }

    public static void openLogin(Context context) {
        openForResult(context, intent(context, "com.beltetec.czklibrary.mvp.login.ActivityLogin"), REQUEST_LOGIN);
    }

    public static void openSearch(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.search.ActivitySearch");
    }

    public static void toSearchResult(Context context, String keyword) {
        Intent intent = intent(context, "com.beltetec.czklibrary.mvp.search.ActivitySearchResult");
        // The search result screen reads the keyword back under this key.
        intent.putExtra("INTENT_SEARCH_CONTENT", keyword);
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String url) {
        Intent intent = intent(context, "com.beltetec.czklibrary.ui.acitivity.web.ActivityTitleWeb");
        intent.putExtra("INTENT_WEB_URL", url);
        context.startActivity(intent);
    }

    public static void openNetworkSettings(Context context) {
        // A system settings screen, addressed by action rather than class name; NEW_TASK lets it
        // start from a non-Activity context too.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toAboutApp(Context context) {
        open(context, "com.beltetec.czklibrary.ui.acitivity.ActivityAbout");
    }

    /**
     * 设置页里有检查更新
     */
    public static void openCheckUpdate(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.set.ActivitySet");
    }

    // ---------------- 阅读 ----------------

    /**
     * 作品详情(目录与内容两页), showChapter 为 true 时先显示目录
     */
    public static void openStoryDetail(Context context, String storyId, boolean showChapter) {
        Intent intent = intent(context, "com.beltetec.czklibrary.mvp.page.ActivityPageViewpager");
        // The story id travels as a String under the same key that openStory and openChapter use.
        intent.putExtra("INTENT_STORY_DATA", storyId);
        intent.putExtra("INTENT_STORY_CHAPTER_SHOW", showChapter);
        context.startActivity(intent);
    }

    /**
     * 作品介绍与章节列表
     */
    public static void openStory(Context context, String storyId) {
        // Unlike openStoryDetail, no chapter flag is sent, only the story id.
        Intent intent = intent(context, "com.beltetec.czklibrary.mvp.page.ActivityStoryChapter");
        intent.putExtra("INTENT_STORY_DATA", storyId);
        context.startActivity(intent);
    }

    /**
     * 从第 sequence 章开始阅读分镜
     */
    public static void openChapter(Context context, String storyId, Integer sequence) {
        Intent intent = intent(context, "com.beltetec.czklibrary.mvp.page.ActivityStoryboardPage");
        intent.putExtra("INTENT_STORY_DATA", storyId);
        // A null sequence starts at 1; the value is put as an int, so null never reaches the
        // reading screen.
        intent.putExtra("INTENT_STORY_CHAPTER_DATA", sequence == null ? 1 : sequence);
        context.startActivity(intent);
    }

    public static void toChapterPay(Context context, UiStoryChapterData chapter) {
        Intent intent = intent(context, "com.beltetec.czklibrary.mvp.pay.ActivityChapterPay");
        // Here the same key carries a chapter object rather than a sequence number; each target
        // screen reads its own type.
        intent.putExtra("INTENT_STORY_CHAPTER_DATA", chapter);
        // Started for REQUEST_CHAPTER_PAY, so a calling Activity gets the pay screen's result.
        openForResult(context, intent, REQUEST_CHAPTER_PAY);
    }

    // ---------------- 个人 ----------------

    public static void openPersonCenter(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.person.ActivityPersonCenter");
    }

    public static void openHistory(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.history.ActivityReadHistory");
    }

    public static void openCollect(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.collect.ActivityUserCollect");
    }

    /**
     * 我的钱包: 充值、自动订阅、消费与充值记录
     */
    public static void openCharge(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.wallet.ActivityWallet");
    }

    public static void openRecharge(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.pay.ActivityUserRecharge");
    }

    public static void openPay(Context context, UiUserPayOrder payOrder) {
        Intent intent = intent(context, "com.beltetec.czklibrary.mvp.pay.ActivityUserPay");
        // The order object is put as an extra; openForResult returns the outcome under REQUEST_PAY
        // when the caller is an Activity.
        intent.putExtra("INTENT_USER_PAY_DATA", payOrder);
        openForResult(context, intent, REQUEST_PAY);
    }

    public static void openRechargeRecords(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.author.ActivityUserRechargeRecord");
    }

    public static void openIncomeRecords(Context context, IncomeTypeData type) {
        Intent intent = intent(context, "com.beltetec.czklibrary.mvp.author.ActivityAuthorIncomeRecord");
        // The record screen reads the type back under this key.
        intent.putExtra("INTENT_USER_INCOME_RECORD_TYPE", type);
        context.startActivity(intent);
    }

    public static void openCashPage(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.author.ActivityMoneyCash");
    }

    public static void openAutoSubscribeManage(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.order.ActivityStoryOrder");
    }

    // ---------------- 图片 ----------------

    public static void pickImage(Activity activity) {
        // System image picker, started on the Activity directly so its result arrives under
        // REQUEST_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public static void startCapture(Activity activity, int requestCode, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo into output rather than returning it in the result, so the
        // caller reads the file once its own requestCode comes back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void pickResource(Activity activity, UiAuthorResTypeListData.Type type) {
        Intent intent = intent(activity, "com.beltetec.czklibrary.mvp.res.ActivityResPreviewAndSelect");
        // The usage type goes to the select screen under this key; its choice returns under
        // REQUEST_PICK_RESOURCE.
        intent.putExtra("INTENT_RES_TYPE_DATA", type);
        activity.startActivityForResult(intent, REQUEST_PICK_RESOURCE);
    }

    // ---------------- 作者 ----------------

    public static void openBecomeAuthor(Context context, boolean createNewStory) {
        Intent intent = intent(context, "com.beltetec.czklibrary.mvp.author.ActivityAuthorCreateInfo");
        intent.putExtra("INTENT_CREATE_NEW_STORY", createNewStory);
        context.startActivity(intent);
    }

    public static void toAuthorInfo(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.author.ActivityAuthorChangeInfo");
    }

    public static void openAuthorCenter(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityStoryManage");
    }

    public static void openCreateStory(Context context) {
        open(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityCreateNewStory");
    }

    private static Intent storyIntent(Context context, String target, UiAuthorStoryData story) {
        // Story-editing screens get the story under INTENT_STORY_EDIT_DATA through this helper, so
        // changing the key here changes it for each of them.
        Intent intent = intent(context, target);
        intent.putExtra("INTENT_STORY_EDIT_DATA", story);
        return intent;
    }

    private static Intent chapterIntent(Context context, String target, UiAuthorStoryData story, UiAuthorChapterData chapter) {
        // Builds on storyIntent, so chapter screens receive both the story and the chapter.
        Intent intent = storyIntent(context, target, story);
        intent.putExtra("INTENT_STORY_CHAPTER_EDIT_DATA", chapter);
        return intent;
    }

    public static void openEditStoryChapter(Context context, UiAuthorStoryData story) {
        context.startActivity(storyIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityEditStoryChapter", story));
    }

    public static void toEditStoryInfo(Context context, UiAuthorStoryData story) {
        context.startActivity(storyIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityEditStoryInfo", story));
    }

    /**
     * 新建章节(含更新时间的设定)
     */
    public static void toUpdateTime(Context context, UiAuthorStoryData story) {
        // The method name and the target differ: this opens the new-chapter screen.
        context.startActivity(storyIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityCreateNewChapter", story));
    }

    public static void toRecovery(Context context, UiAuthorStoryData story) {
        context.startActivity(storyIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityChapterRecovery", story));
    }

    public static void toChapterDetail(Context context, UiAuthorStoryData story, UiAuthorChapterData chapter) {
        context.startActivity(chapterIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityStoryboardPreview", story, chapter));
    }

    public static void toEditChapter(Context context, UiAuthorStoryData story, UiAuthorChapterData chapter) {
        context.startActivity(chapterIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityEditStoryboard", story, chapter));
    }

    public static void openPreview(Context context, UiAuthorPreviewData preview) {
        Intent intent = intent(context, "com.beltetec.czklibrary.mvp.page.X5ActivityChapterPagePreview");
        // The preview screen takes a prepared preview object instead of a story and chapter, so it
        // does not go through storyIntent.
        intent.putExtra("INTENT_STORY_CHAPTER_PREVIEW_DATA", preview);
        context.startActivity(intent);
    }

    public static void openSelectActor(Context context, UiAuthorStoryData story) {
        // Selection screens are started for a result: the outcome comes back under
        // REQUEST_SELECT_ACTOR, and openSelectScene does the same for scenes under
        // REQUEST_SELECT_SCENE.
        openForResult(context, storyIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivitySelectActor", story), REQUEST_SELECT_ACTOR);
    }

    public static void openSelectScene(Context context, UiAuthorStoryData story) {
        openForResult(context, storyIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivitySelectScene", story), REQUEST_SELECT_SCENE);
    }

    public static void openCreateActor(Context context, UiAuthorStoryData story) {
        context.startActivity(storyIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityCreateActor", story));
    }

    public static void openEditActor(Context context, UiAuthorStoryData story, UiAuthorActorData actor) {
        Intent intent = storyIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityEditActor", story);
        // Edit screens get the object being edited in addition to the story.
        intent.putExtra("INTENT_STORY_ACTOR_EDIT_DATA", actor);
        context.startActivity(intent);
    }

    public static void openCreateScene(Context context, UiAuthorStoryData story) {
        context.startActivity(storyIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityCreateScene", story));
    }

    public static void openEditScene(Context context, UiAuthorStoryData story, UiAuthorSceneData scene) {
        Intent intent = storyIntent(context, "com.beltetec.czklibrary.mvp.storymanage.ActivityEditScene", story);
        intent.putExtra("INTENT_STORY_SCENE_EDIT_DATA", scene);
        context.startActivity(intent);
    }
}
