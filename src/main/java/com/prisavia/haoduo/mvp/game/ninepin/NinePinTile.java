/*
 * Holds one puzzle piece's bitmap, its starting cell and its current cell. Both cells are equal at
 * construction, and only the current cell changes through the setters; the solved check compares
 * the two.
 */
package com.prisavia.haoduo.mvp.game.ninepin;

import android.graphics.Bitmap;

/**
 * 碎片
 */
public class NinePinTile {

    private Bitmap bitmap;
    private int row, col;

    public NinePinTile(int row, int col, Bitmap bitmap) {
        this.originRow = row;
        this.originCol = col;
        this.bitmap = bitmap;
        this.row = originRow;
        this.col = originCol;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    /**
     * Set only in the constructor, with no setters, so these always mark the cell the piece
     * belongs in.
     */
    private int originRow, originCol;


    public int getOriginRow() {
        return originRow;
    }

    public int getOriginCol() {
        return originCol;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setCol(int col) {
        this.col = col;
    }
}
