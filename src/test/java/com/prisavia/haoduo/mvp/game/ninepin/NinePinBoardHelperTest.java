/*
 * Builds a 3×3 board by hand and checks the helper's rules for adjacency and for a solved board.
 * The board starts solved, then two pieces swap columns.
 */
package com.prisavia.haoduo.mvp.game.ninepin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nine-pin board: a tile moves only next to the blank slot; solved when every piece is home. */
@RunWith(RobolectricTestRunner.class)
public class NinePinBoardHelperTest {
    @Test
    public void solvedOnlyWithEveryPieceHomeAndMovesOnlyBesideTheBlank() {
        // Each slot's tag is a NinePinTile holding that slot's own row and column, so every piece
        // starts at home.
        ImageView[][] board = new ImageView[3][3];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                board[r][c] = new ImageView(RuntimeEnvironment.getApplication());
                board[r][c].setTag(new NinePinTile(r, c, null));
            }
        }
        // The blank is the bottom-right corner, so only [1][2] above it and [2][1] to its left are
        // neighbours.
        ImageView blank = board[2][2];
        NinePinBoardHelper helper = NinePinBoardHelper.getInstance();
        assertTrue(helper.isSolved(board, blank));
        assertTrue(helper.isAdjacent(board[1][2], blank));
        assertTrue(helper.isAdjacent(board[2][1], blank));
        // [1][1] is diagonal to the blank and [0][2] is two rows away, so neither counts as
        // adjacent.
        assertFalse(helper.isAdjacent(board[1][1], blank));
        assertFalse(helper.isAdjacent(board[0][2], blank));

        // the pieces of two slots swapped
        NinePinTile a = (NinePinTile) board[0][0].getTag();
        NinePinTile b = (NinePinTile) board[0][1].getTag();
        // After the swap, the pieces in [0][0] and [0][1] each record the other's column. Two
        // pieces are then away from home while the blank stays put, so the board is no longer
        // solved.
        a.setCol(1);
        b.setCol(0);
        assertFalse(helper.isSolved(board, blank));
    }
}
