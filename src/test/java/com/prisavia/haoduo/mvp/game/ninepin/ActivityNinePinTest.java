/*
 * Starts the nine-pin game from a random server picture and checks that one tap on a tile beside
 * the hole counts as one step. The test waits for the grid to fill with nine tiles and then taps
 * the start action. After advancing the clock, it finds the hole as the tile with no image and
 * taps one neighbour found by the board helper.
 */
package com.prisavia.haoduo.mvp.game.ninepin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.network.api.ContentApi;
import com.prisavia.haoduo.R;

import java.time.Duration;

import app.game.support.GamePowerManager;
import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.os.Looper;

/** The game (opened on a picture, as the big-image browser opens it) loads the picture from the server, cuts it into tiles, and a tap beside the hole moves a tile (one step). */
@RunWith(RobolectricTestRunner.class)
public class ActivityNinePinTest {
    @Test
    public void startsAndMovesATileIntoTheHole() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openNinePin(app, ContentApi.getRandomPics(0, 1).get(0).getImageUrl());
        ActivityNinePin screen = Robolectric.buildActivity(ActivityNinePin.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup grid = screen.findViewById(R.id.column_layout);
        // Moves the main looper's clock 300 ms forward so that delayed posts run before the test
        // starts polling for tiles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ServerSetup.idleWhile(() -> grid.getChildCount() == 0);
        assertEquals(9, grid.getChildCount());
        new GamePowerManager(null).tryDailyReward();
        screen.findViewById(R.id.tv_pin_page_action).performClick();
        // Forty 50 ms steps advance 2000 ms of main-looper time, so delayed work started by the
        // action tap runs before the board is read.
        for (int i = 0; i < 40; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ImageView hole = null;
        for (int i = 0; i < 9; i++) {
            // The hole is the tile whose drawable has no positive intrinsic width. The loop does
            // not break, so if several tiles matched, the last one would win.
            if (((ImageView) grid.getChildAt(i)).getDrawable().getIntrinsicWidth() <= 0) hole = (ImageView) grid.getChildAt(i);
        }
        assertNotNull(hole);
        for (int i = 0; i < 9; i++) {
            ImageView tile = (ImageView) grid.getChildAt(i);
            // Only the first tile adjacent to the hole is tapped. The break keeps it to a single
            // move, which the "1/100" steps text below relies on.
            if (NinePinBoardHelper.getInstance().isAdjacent(tile, hole)) {
                        tile.performClick();
                break;
            }
        }
        assertEquals("1/100", ((TextView) screen.findViewById(R.id.tv_pin_page_steps)).getText().toString());
    }
}
