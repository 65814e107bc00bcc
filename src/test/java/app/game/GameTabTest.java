package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.network.api.TagApi;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.browserbigimages.surf.ActivitySurfingBigImagesBrowser;
import com.prisavia.haoduo.mvp.game.ninepin.ActivityNinePin;
import com.prisavia.haoduo.mvp.game.roam.ActivityRoamImages;
import com.prisavia.haoduo.mvp.main.ActivityMainTabs;
import com.prisavia.haoduo.view.HighImageView;

import app.start.AppStart;
import app.start.ServerSetup;
import app.ui.adapter.PicItemAdapter;
import app.ui.dialog.CommentListDialog;
import app.velrilor.comment.CommentListDialog2;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The main tabs' game tab lists the server's games; tapping a built-in one opens it. */
@RunWith(RobolectricTestRunner.class)
public class GameTabTest {
    /** The game tab's row at the position, once listed, checked to name that game. */
    static View game(ActivityMainTabs tabs, int position, String name) throws InterruptedException {
        tabs.findViewById(R.id.tabMainGame).performClick();
        GameListFragment games = (GameListFragment) tabs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameListFragment).findFirst().get();
        RecyclerView list = games.getView().findViewById(R.id.uu_fragment_myinfo_myreservation_recycler_view);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() <= position);
        list.scrollToPosition(position);
        ServerSetup.idleWhile(() -> list.findViewHolderForAdapterPosition(position) == null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        return row;
    }

    @Test
    public void gameTabOpensTheNinePinGame() throws Exception {
        ServerSetup.app();
        ActivityController<ActivityMainTabs> controller = Robolectric.buildActivity(ActivityMainTabs.class).setup();
        ActivityMainTabs tabs = controller.get();
        game(tabs, 1, "Nine Pin").performClick();
        assertEquals(ActivityNinePin.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy(); // its tabs stop listening to the user's data
    }

    /** Roam, from the game tab: a page is one picture, the header names its uploader, 评论互动 opens its comments, and a label chosen and 加入 is kept by the server and takes the picture out of the list. */
    @Test
    public void roamShowsAPictureAndItsLabelIsKept() throws Exception {
        ActivityRoamImages roam = openAsAki(3, "Roam", ActivityRoamImages.class);
        RecyclerView pics = roam.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> pics.findViewHolderForAdapterPosition(0) == null);
        View row = pics.findViewHolderForAdapterPosition(0).itemView;
        UiPicItemData first = ((PicItemAdapter) pics.getAdapter()).getItem(0);
        assertTrue(pics.getHeight() > 0);
        assertEquals(pics.getHeight(), row.getHeight()); // a page is one picture
        assertTrue(row.findViewById(R.id.iv_cover).getHeight() > 48); // not the thumbnail it was
        assertEquals(first.getUser().getNickname(), ((TextView) roam.findViewById(R.id.tv_title)).getText().toString());

        roam.findViewById(R.id.image_more).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(roam.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.container);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (item instanceof TextView && ((TextView) item).getText().toString().equals("评论互动")) item.performClick();
        }
        ShadowLooper.idleMainLooper();
        CommentListDialog2 comments = (CommentListDialog2) find(roam, CommentListDialog2.class);
        assertEquals(first.getSortValue(), comments.getAnliId());
        comments.dismiss();
        ShadowLooper.idleMainLooper();

        row.findViewById(R.id.btn_more).performClick();
        ShadowLooper.idleMainLooper();
        CommentListDialog chooser = (CommentListDialog) find(roam, CommentListDialog.class);
        assertEquals(first.getSortValue(), chooser.getLinkId());
        View window = chooser.getDialog().getWindow().getDecorView();
        RecyclerView labels = window.findViewById(R.id.recycler_tag);
        ServerSetup.idleWhile(() -> labels.findViewHolderForAdapterPosition(0) == null);
        for (int id : new int[] {R.id.et_input_content, R.id.img_close, R.id.txt_add}) {
            assertTrue(window.findViewById(id).isShown());
            assertTrue(AppStart.onScreen(window.findViewById(id)).bottom <= 470);
        }
        addLabel(window, first.getSortValue(), "City"); // a label no other test counts the pictures of
        assertFalse(((PicItemAdapter) pics.getAdapter()).getData().contains(first));
    }

    /** Surf, from the game tab: 喜欢 moves on to the next picture, shown in high_image_view with its room above the buttons; the rated picture's result lies over it and is gone after its 2 s. */
    @Test
    public void surfLikeShowsTheNextPictureInItsRoom() throws Exception {
        ActivitySurfingBigImagesBrowser surf = openAsAki(2, "Surf", ActivitySurfingBigImagesBrowser.class);
        HighImageView picture = surf.findViewById(R.id.high_image_view);
        View overlay = surf.findViewById(R.id.last_score_info), like = surf.findViewById(R.id.like_button);
        ServerSetup.idleWhile(() -> picture.getCurFile() == null);
        File first = picture.getCurFile();
        long shown = System.currentTimeMillis();
        ServerSetup.idleWhile(() -> System.currentTimeMillis() - shown < 700); // a rating is taken 700 ms after the picture shows
        String next = surf.getPresenter().getNextPic().getDetailUrl();

        like.performClick();
        ServerSetup.idleWhile(() -> picture.getCurFile() == first || !overlay.isShown());
        assertEquals(next, picture.getTag(R.id.tag_image_url));
        assertTrue(picture.getHeight() > 0);
        assertTrue(AppStart.onScreen(like).bottom <= 470);
        assertTrue(overlay.isShown());
        assertTrue(AppStart.onScreen(picture).contains(AppStart.onScreen(overlay)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(overlay.isShown());
    }

    /** Signed in as Aki, the game tab's game at the given place, opened as its tap opens it. */
    private static <T extends Activity> T openAsAki(int at, String name, Class<T> type) throws Exception {
        ServerSetup.app();
        ServerSetup.account("login2", "13800000001", "demo123", "phone"); // Aki
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2());
        ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
        game(tabs, at, name).performClick();
        return Robolectric.buildActivity(type, shadowOf(tabs).getNextStartedActivity()).setup().get();
    }

    /** In the open label chooser: searches the label, picks the one row found and taps 加入, then waits until the server holds it on the picture. */
    public static void addLabel(View window, String picId, String name) throws InterruptedException {
        RecyclerView labels = window.findViewById(R.id.recycler_tag);
        ((TextView) window.findViewById(R.id.et_input_content)).setText(name);
        ServerSetup.idleWhile(() -> labels.getAdapter().getItemCount() != 1 || labels.findViewHolderForAdapterPosition(0) == null);
        View label = labels.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(name, ((TextView) label.findViewById(R.id.tv_tag_name)).getText().toString());
        label.performClick();
        window.findViewById(R.id.txt_add).performClick();
        ServerSetup.idleWhile(() -> !labelled(picId, name));
        assertTrue(labelled(picId, name));
    }

    static boolean labelled(String picId, String label) {
        try {
            return TagApi.getTagsByLink("image", picId).stream().anyMatch(t -> t.getName().equals(label));
        } catch (java.io.IOException e) {
            return false;
        }
    }

    static Fragment find(ActivityRoamImages screen, Class<?> type) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }
}
