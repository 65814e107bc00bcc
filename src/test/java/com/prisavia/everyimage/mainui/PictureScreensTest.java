/*
 * Each test in this file runs a user path through the picture module in Robolectric, starting from
 * the splash or from an activity built with the extras it reads. Shared helpers let the path move
 * from screen to screen. next checks and follows the intent a screen started, loaded waits for a
 * list to fill, at and indexOf find rows by text, and crop completes a crop round trip. Server
 * work is asynchronous, so each step waits on ServerSetup.idleWhile with a condition that stays
 * true until the expected data appears. Manager singletons and the server's db.json keep their
 * state across tests, and several tests clear a singleton so that a screen loads again from the
 * server.
 */
package com.prisavia.everyimage.mainui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.start.AppStart;
import app.start.ServerSetup;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.CommentManage;
import com.prisavia.everyimage.manage.HotSearchTagManage;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.manage.ShareManage;
import com.prisavia.everyimage.other.SeeImgModelActivity;
import com.prisavia.everyimage.saerch.SaerchActivity;
import com.prisavia.everyimage.saerch.SaerchViewPageActivity;
import com.prisavia.everyimage.share.ShareActivity;
import com.prisavia.everyimage.user.myuserinfo.MyUserImgListActivity;
import com.prisavia.everyimage.user.myuserinfo.MyUserInfoActivity;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserLoginActivity;
import com.soundcloud.android.crop.CropImageActivity;
import com.dordario.tools.http.KHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The picture module from its own splash (ReadAppActivity, which nothing else in the app opens): its pager pages, bags, user centre, search, share and comments, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {

    @Before
    public void hostPages() throws Exception {
        // Runs before every test, and PicBagRoutesTest does the same, because both classes use
        // these helpers.
        ServerSetup.app();
        AppStart.hostPages();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so
        // calling next twice on the same screen follows two different starts.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // setup takes the new activity through create, start, resume and visible, so the returned
        // screen is already showing.
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Answers the crop that the screen started as the cropper does when its done button is tapped. */
    static void crop(Activity from) throws Exception {
        // The crop request is the latest intent started for a result, and the same intent is
        // passed back in receiveResult so the screen can match the result to its request.
        Intent crop = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper shows a dialog while it loads the image, and its done button is only tapped
        // once that dialog is no longer showing.
        ServerSetup.idleWhile(() -> ShadowDialog.getLatestDialog().isShowing());
        cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        ServerSetup.idleWhile(() -> !cropper.isFinishing());
        // Robolectric does not deliver results between activities on its own, so the cropper's
        // result code and intent are handed to the starting screen here.
        shadowOf(from).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    static AdapterView<?> loaded(Activity a, int id) throws Exception {
        AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
        // The wait ends only when the adapter holds at least one item, so a list that stays empty
        // would never end it.
        ServerSetup.idleWhile(() -> v.getAdapter() == null || v.getAdapter().getCount() == 0);
        return v;
    }

    static String text(AdapterView<?> list, int pos, int id) {
        // A null convertView makes the adapter inflate a new row, so text works even for rows that
        // were never laid out on screen.
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
    }

    static int at(AdapterView<?> list, int id, String name) {
        int i = indexOf(list, id, name);
        if (i < 0) throw new AssertionError(name + " not listed");
        return i;
    }

    static int indexOf(AdapterView<?> list, int id, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The scan returns the first row whose text equals the name exactly (case-sensitive),
            // and indexOf gives -1 when no row matches.
            if (text(list, i, id).equals(name)) return i;
        }
        return -1;
    }

    static ActivityGroup home() {
        // The launcher intent matches how the splash is opened at app start.
        Activity splash = Robolectric.buildActivity(ReadAppActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The main looper is run 2 seconds ahead so that the splash's delayed work can start
        // HomeActivity before next reads it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return next(splash, HomeActivity.class);
    }

    @Test
    public void homePagesListBagsAndPictures() throws Exception {
        ActivityGroup home = home();
        AdapterView<?> bags = loaded(home.getLocalActivityManager().getActivity("activity02"), R.id.gv_view);
        // The count is only a lower bound, because other tests add bags to the same server data.
        assertTrue(bags.getAdapter().getCount() >= 3); // the seed's, and those other tests made
        at(bags, R.id.tv_name, "Blue skies");
        AdapterView<?> pics = loaded(home.getLocalActivityManager().getActivity("activity01"), R.id.gv_view);
        assertTrue(pics.getAdapter().getCount() >= 6);
    }

    @Test
    public void bagOpensItsPicturesInTheChosenBrowseMode() throws Exception {
        ActivityGroup home = home();
        AdapterView<?> bags = loaded(home.getLocalActivityManager().getActivity("activity02"), R.id.gv_view);
        bags.getAdapter().getView(at(bags, R.id.tv_name, "Blue skies"), null, bags).performClick();
        ImgListActivity bag = next(home, ImgListActivity.class);
        AdapterView<?> pics = loaded(bag, R.id.gv_imglist);
        // The last picture in the bag is tapped, and that tap opens the browse-mode chooser.
        pics.getAdapter().getView(pics.getAdapter().getCount() - 1, null, pics).performClick();
        Activity modes = next(bag, SeeImgModelActivity.class);
        modes.findViewById(R.id.relative_preview).performClick();
        // The mode screen's result is passed back by hand with the intent the bag started for a
        // result, and the bag then starts the browse screen.
        shadowOf(bag).receiveResult(shadowOf(bag).getNextStartedActivityForResult().intent,
                shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());
        Activity browse = next(bag, BrowseModeContextActivity.class);
        assertTrue(((TextView) browse.findViewById(R.id.tv_username)).getText().toString().startsWith("UP:Aki"));
    }

    @Test
    public void bagPageRecreatedInANewProcessLoadsItsPictures() throws Exception {
        ActivityGroup home = home();
        AdapterView<?> bags = loaded(home.getLocalActivityManager().getActivity("activity02"), R.id.gv_view);
        bags.getAdapter().getView(at(bags, R.id.tv_name, "Blue skies"), null, bags).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ActivityController<ImgListActivity> first = Robolectric.buildActivity(ImgListActivity.class, open).setup();
        loaded(first.get(), R.id.gv_imglist);
        Bundle saved = new Bundle();
        // The state is saved after pause and before stop, in the same order as Android on a normal
        // background.
        first.pause().saveInstanceState(saved).stop();
        PicBagShowListManage.GetInstance().GetPicListData((ShowPicBagListData) open.getSerializableExtra("picbagtype")).Clear(); // a new process holds no bags
        // The screen is rebuilt from the saved bundle after the bag lists were emptied, so the
        // pictures have to be loaded again from the server.
        ImgListActivity bag = Robolectric.buildActivity(ImgListActivity.class, open).setup(saved).get();
        assertNotNull(loaded(bag, R.id.gv_imglist).getAdapter());
    }

    @Test
    public void subscribedBagIsListedOnMySubscriptionsAfterReloadAndUnsubscribedStaysSo() throws Exception {
        login("13800000003");
        ActivityGroup home = home();
        AdapterView<?> bags = loaded(home.getLocalActivityManager().getActivity("activity02"), R.id.gv_view);
        // The name is checked again on each wait, because the bags page can first show a load that
        // does not yet hold the bag.
        ServerSetup.idleWhile(() -> indexOf(bags, R.id.tv_name, "Green places") < 0); // the page may show an earlier load first
        bags.getAdapter().getView(at(bags, R.id.tv_name, "Green places"), null, bags).performClick(); // from the bags page, which holds the bag the screen shows
        ImgListActivity bag = next(home, ImgListActivity.class);
        ServerSetup.idleWhile(() -> ((AdapterView<?>) bag.findViewById(R.id.gv_imglist)).getAdapter() == null); // loaded, with its subscribe state (other tests may have moved its pictures)
        bag.findViewById(R.id.iv_uploadimg).performClick();
        View menu = shadowOf(bag.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.relative_dingyue).performClick();
        TextView state = (TextView) menu.findViewById(R.id.tv_dingyue);
        // The popup's text changes only after the server confirms the subscription, so its value
        // is the signal that the change is done.
        ServerSetup.idleWhile(() -> !state.getText().toString().equals("已订阅"));

        // The cached MYSUB list is emptied so that SubActivity asks the server rather than showing
        // the copy in memory.
        PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYSUB).Clear();
        Activity subs = Robolectric.buildActivity(SubActivity.class,
                new Intent().putExtra("type", ShowPicBagListData.MYSUB)).setup().get();
        AdapterView<?> mine = loaded(subs, R.id.gv_view);
        // Exactly one bag is expected, so the account has no other subscriptions.
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("Green places", text(mine, 0, R.id.tv_name));

        menu.findViewById(R.id.relative_dingyue).performClick(); // tapped again: unsubscribed, also when the bag is opened anew
        ServerSetup.idleWhile(() -> !state.getText().toString().equals("未订阅"));
        // The bag is reopened from the same bags view, and the new screen has to read the
        // unsubscribed state back from the server.
        bags.getAdapter().getView(at(bags, R.id.tv_name, "Green places"), null, bags).performClick();
        ImgListActivity again = next(home, ImgListActivity.class);
        ServerSetup.idleWhile(() -> ((AdapterView<?>) again.findViewById(R.id.gv_imglist)).getAdapter() == null);
        again.findViewById(R.id.iv_uploadimg).performClick();
        assertEquals("未订阅", ((TextView) shadowOf(again.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_dingyue)).getText().toString());
    }

    static void login(String account) {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        // The request returns "1" on success, and every account is signed in with the same fixed
        // password.
        assertEquals("1", UserCenter.GetInstance(ctx).RequestUserDataForAccoutPsw(account, "demo123", ctx));
    }

    @Test
    public void myInfoListsMyBagsAndTheirPictures() throws Exception {
        login("13800000001");
        ActivityGroup home = home();
        home.findViewById(R.id.iv_userinfo).performClick();
        Activity me = next(home, MyUserInfoActivity.class);
        ViewGroup bags = (ViewGroup) me.findViewById(R.id.line_picgather);
        // Bag entries are added as child views after the server answers, and the first one opens
        // that bag's picture list.
        ServerSetup.idleWhile(() -> bags.getChildCount() == 0);
        assertEquals("Aki", ((TextView) me.findViewById(R.id.tv_username)).getText().toString());
        bags.getChildAt(0).performClick();
        assertTrue(loaded(next(me, MyUserImgListActivity.class), R.id.gv_imglist).getAdapter().getCount() > 0);
        // Emptying the MYUSERPICBAG list keeps this account's bags from appearing in later tests.
        PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).Clear(); // as a new start finds it
    }

    static String serverBg(String uid) {
        // Reads users.<uid>.bg from the server's db.json, and optString gives "" when the field is
        // absent.
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get("target/server-data/db.json")), "UTF-8"))
                    .getJSONObject("users").getJSONObject(uid).optString("bg");
        } catch (Exception e) {
            // A missing file, a missing user or bad JSON all give "", the same as having no
            // background.
            return "";
        }
    }

    @Test
    public void myInfoBackgroundPickedAndCroppedIsKeptByTheServer() throws Exception {
        login("13800000001");
        // The stored background before the change is kept, so the wait further down can detect
        // when the server records a new one.
        String uid = UserCenter.GetInstance(null).GetUserData().GetID(), before = serverBg(uid);
        ActivityGroup home = home();
        home.findViewById(R.id.iv_userinfo).performClick();
        Activity me = next(home, MyUserInfoActivity.class);
        me.findViewById(R.id.user_bg).performClick();
        File mine = new File(me.getCacheDir(), "mine.png");
        try (FileOutputStream out = new FileOutputStream(mine)) {
            // The picked image is a 40 by 30 PNG written to the screen's cache, and it is offered
            // as the picker's result by file Uri.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mine)));
        crop(me);
        assertEquals(24, ((BitmapDrawable) ((ImageView) me.findViewById(R.id.user_bg)).getDrawable()).getBitmap().getWidth()); // the crop box: 4/5 of 30
        // The server records the upload after the crop finishes, so this waits until the stored
        // path differs from the earlier one.
        ServerSetup.idleWhile(() -> serverBg(uid).equals(before));
        // The cropped file in the cache must match the server's saved file byte for byte, and the
        // server's file path is db.json's bg value under target/server-data.
        assertArrayEquals(Files.readAllBytes(new File(me.getCacheDir(), "cropped").toPath()),
                Files.readAllBytes(Paths.get("target/server-data" + serverBg(uid))));
    }

    @Test
    public void qqSignInAndShareAreRefusedByQQ() throws Exception {
        // With the user data cleared, tapping iv_userinfo opens the login screen rather than the
        // user centre.
        UserCenter.GetInstance(null).ClearUserData();
        ActivityGroup home = home();
        home.findViewById(R.id.iv_userinfo).performClick();
        Activity login = next(home, UserLoginActivity.class);
        login.findViewById(R.id.rela_qq).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("登入发生错误~", ShadowToast.getTextOfLatestToast());
        // Pressing back on home shows a dialog, and its QQ share button produces the second
        // failure toast.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_shared_qq).performClick();
        assertEquals("分享失败~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFromTheHotTagsPageFindsTaggedPictures() throws Exception {
        // Setting the singleton field to null makes the tags page load its tag pages from the
        // start.
        ReflectionHelpers.setStaticField(HotSearchTagManage.class, "m_sInstance", null); // as a new start finds them (the page adds a further page to those held)
        ActivityGroup home = home();
        Activity tags = home.getLocalActivityManager().getActivity("activity04");
        ViewGroup cloud = (ViewGroup) tags.findViewById(R.id.key_flow);
        ServerSetup.idleWhile(() -> cloud.getChildCount() == 0);
        java.util.Set<String> words = new java.util.HashSet<>();
        for (int i = 0; i < cloud.getChildCount(); i++) words.add(((TextView) cloud.getChildAt(i)).getText().toString());
        assertTrue(words.contains("cute"));
        // The set is the same size as the child count only if no tag appears twice in the cloud.
        assertEquals(cloud.getChildCount(), words.size());
        tags.findViewById(R.id.relative_edit).performClick();
        Activity search = next(home, SaerchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("cute");
        search.findViewById(R.id.btn_searcha).performClick();
        ActivityGroup found = next(search, SaerchViewPageActivity.class);
        // The search for "cute" must find exactly three pictures on the first page.
        assertEquals(3, loaded(found.getLocalActivityManager().getActivity("activity01"), R.id.gv_view).getAdapter().getCount());
    }

    static List<String> words(ViewGroup cloud) {
        // Unlike the set in the earlier test, this keeps the cloud's order, so two groups can be
        // compared item by item.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < cloud.getChildCount(); i++) out.add(((TextView) cloud.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void nextGroupOfHotTagsComesBackToTheFirstAfterTheLast() throws Exception {
        ReflectionHelpers.setStaticField(HotSearchTagManage.class, "m_sInstance", null); // as a new start finds them
        Activity c = Robolectric.buildActivity(Activity.class).get();
        String hot = ReqHttpData.GetInstance().HotSearchTagData(c, "0");
        StringBuilder more = new StringBuilder();
        // Names are added starting at the server's page_count and running to 47: if page_count
        // were 10, the names hot10 to hot47 would be added, 38 in all.
        for (int i = new JSONObject(KHttp.GetInstance().HttpForGet(hot)).getInt("page_count"); i < 48; i++) more.append(",hot").append(i);
        // substring(1) removes the comma in front of the first name before the tags are attached
        // to picture "6".
        ReqHttpData.GetInstance().ReqUpdateTagData(c, more.substring(1), "6"); // Ren's picture awaiting review, in no list: 48 hot tags in all
        JSONArray all = new JSONObject(KHttp.GetInstance().HttpForGet(hot)).getJSONArray("tag_arr");
        assertEquals(48, all.length());
        Activity tags = home().getLocalActivityManager().getActivity("activity04");
        ViewGroup cloud = (ViewGroup) tags.findViewById(R.id.key_flow);
        ServerSetup.idleWhile(() -> cloud.getChildCount() == 0);
        List<String> first = words(cloud);
        // After nine taps the cloud shows tags 45 to 47, so the tenth group starts at index 45,
        // and that matches five tags per group with 0 to 44 in the first nine.
        for (int i = 0; i < 9; i++) tags.findViewById(R.id.tv_next_group).performClick(); // groups 2 to 10
        assertEquals(Arrays.asList(all.getJSONObject(45).getString("str_tag"), all.getJSONObject(46).getString("str_tag"),
                all.getJSONObject(47).getString("str_tag")), words(cloud));
        tags.findViewById(R.id.tv_next_group).performClick();
        // One more tap after the last group brings back the same words in the same order as the
        // first group.
        assertEquals(first, words(cloud));
    }

    @Test
    public void shareCopiesTheLinkTheServerGives() throws Exception {
        Activity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("picid", "3").putExtra("type", "1")).setup().get();
        // The copy link arrives from the server asynchronously into ShareManage, and until then it
        // is empty.
        ServerSetup.idleWhile(() -> ShareManage.GetInstance().GetPicShareData().GetCopyUrl().isEmpty());
        share.findViewById(R.id.relative_copylink).performClick();
        ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the end of the link is checked, because the host part depends on where the server
        // is listening.
        assertTrue(cm.getText().toString().endsWith("/pics/forest-1.png"));
    }

    @Test
    public void bagCommentIsKeptByTheServer() throws Exception {
        login("13800000001");
        // pic_id "0" with m_sPicComment false gives a comment on the bag whose id is passed as
        // top_id "1", not on a picture.
        Intent i = new Intent().putExtra("m_sPicComment", false).putExtra("pic_id", "0").putExtra("top_id", "1");
        Activity a = Robolectric.buildActivity(CommentActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.ed_comic_commend)).setText("Soft light");
        a.findViewById(R.id.btn_commend).performClick();
        ServerSetup.idleWhile(() -> !"评论成功".equals(ShadowToast.getTextOfLatestToast()));

        // The cached comments are cleared so that the second screen shows what the server returns.
        CommentManage.GetInstance().getArrayList().clear();
        AdapterView<?> list = loaded(Robolectric.buildActivity(CommentActivity.class, i).setup().get(), R.id.lv_listcomment);
        // The new comment is expected first in the list.
        assertEquals("Soft light", text(list, 0, R.id.tv_commentmsg));
    }
}
