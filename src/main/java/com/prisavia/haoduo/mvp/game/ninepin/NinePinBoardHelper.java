/*
 * Checks the board of a sliding-tile puzzle whose tile views carry NinePinTile tags. One check
 * tells whether every tile is back at its starting cell; the other tells whether two tiles started
 * next to each other. The helper holds no board state, and one shared instance is created on first
 * request with double-checked locking.
 */
package com.prisavia.haoduo.mvp.game.ninepin;

import android.widget.ImageView;

/**
 * 负责棋盘的逻辑处理
 */
public class NinePinBoardHelper {

    /**
     * volatile ensures that a thread which reads a non-null instance also sees it fully
     * constructed.
     */
    private static volatile NinePinBoardHelper instance;

    private NinePinBoardHelper() {
    }

    public static NinePinBoardHelper getInstance() {
        if (instance == null) {
            synchronized (NinePinBoardHelper.class) {
                if (instance == null) {
                    instance = new NinePinBoardHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 是否复原
     */
    public boolean isSolved(ImageView[][] tilesViews, ImageView blankTileView) {
        // Uses the width of row 0 for every row, so the grid must be rectangular. An empty grid
        // returns true.
        for (int rows = 0; rows < tilesViews.length; rows++) {
            for (int cols = 0; cols < tilesViews[0].length; cols++) {
                // The blank view is skipped by reference, and tiles with no tag never make the
                // board unsolved.
                if (tilesViews[rows][cols] != blankTileView) {
                    NinePinTile tag = (NinePinTile) tilesViews[rows][cols].getTag();
                    if (tag != null && (tag.getOriginRow() != tag.getRow() ||
                            tag.getOriginCol() != tag.getCol()))
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否相邻
     */
    public boolean isAdjacent(ImageView movedTileView, ImageView adjacentView) {
        // A null neighbour is never adjacent.
        if (adjacentView == null)
            return false;
        NinePinTile movedTileTag = (NinePinTile) movedTileView.getTag();
        NinePinTile adjacentTileTag = (NinePinTile) adjacentView.getTag();
        if (movedTileTag != null && adjacentTileTag != null) {
            // Only origin coordinates are compared: the tiles are adjacent when they share a row
            // and their columns differ by one, or share a column and their rows differ by one. For
            // origins (1,1) and (1,0) the first test holds; for (1,1) and (0,0) all four fail.
            if (adjacentTileTag.getOriginRow() == movedTileTag.getOriginRow()
                    && adjacentTileTag.getOriginCol() + 1 == movedTileTag.getOriginCol())
                return true;
            if (adjacentTileTag.getOriginRow() == movedTileTag.getOriginRow()
                    && adjacentTileTag.getOriginCol() - 1 == movedTileTag.getOriginCol())
                return true;
            if (adjacentTileTag.getOriginCol() == movedTileTag.getOriginCol()
                    && adjacentTileTag.getOriginRow() + 1 == movedTileTag.getOriginRow())
                return true;
            return adjacentTileTag.getOriginCol() == movedTileTag.getOriginCol()
                    && adjacentTileTag.getOriginRow() - 1 == movedTileTag.getOriginRow();
        }
        return false;
    }

}
