/*
 * Lays out every item of a RecyclerView at once in a non-scrolling collage whose shape depends on
 * the item count. onMeasure picks a CellSizer through createSizer, asking a provider first and
 * otherwise choosing by count. The sizer then rewrites the incoming measure specs so that the
 * inexact dimension follows from the exact one. onLayoutChildren uses that same sizer to turn each
 * item index into a cell rectangle, so a measure pass must run before layout can place anything.
 * The nested CellSizer subclasses hold the sizing rule and cell geometry for each shape.
 */
package com.beltetec.hd.ui.view.manager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ImagesLayoutManager extends RecyclerView.LayoutManager {

    private int columnCount;
    /**
     * Optional; when it returns a sizer, that sizer wins over the count-based defaults.
     */
    private CellSizerProvider provider;
    /**
     * Replaced on each onMeasure call and read by layoutItems.
     */
    private CellSizer sizer;

    public ImagesLayoutManager(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Used for zero items; it gives the inexact dimension a size of 0.
     */
    public static class EmptyCellSizer extends CellSizer{

        public EmptyCellSizer() {
            super(0, 0);
        }

        @Override
        public Rect getCellBounds(int index, int paddingLeft, int paddingTop, int totalWidth, int totalHeight) {
            return new Rect(paddingLeft,paddingTop,totalWidth,totalHeight);
        }

        @Override
        protected int heightFor(int widthSize) {
            return 0;
        }

        @Override
        protected int widthFor(int heightSize) {
            return 0;
        }
    }



    /**
     * For three items: one tall cell on the left and two stacked cells on the right, separated by
     * spacing.
     */
    public static class SideCellSizer extends CellSizer{

        private float ratio;
        public SideCellSizer(int spacing,float aspectRatio) {
            super(3, spacing);
            this.ratio = aspectRatio;
        }

        @Override
        public Rect getCellBounds(int index, int paddingLeft, int paddingTop, int totalWidth, int totalHeight) {

            final int cellSpacing = spacing;
            // Example with spacing 10 and a 410 x 410 area: cells are 200 by 200, so index 0 is
            // (0,0,200,410), index 1 is (210,0,410,200) and index 2 is (210,210,410,410); any
            // other index gets the whole area.
            int cellWidth = (totalWidth - paddingLeft - cellSpacing)/2;
            int cellHeight = (totalHeight - paddingTop - cellSpacing)/2;


            if(index == 0){
                return new Rect(paddingLeft,paddingTop,cellWidth+paddingLeft,totalHeight);
            }else if(index == 1){
                return new Rect(totalWidth - cellWidth, paddingTop,totalWidth,cellHeight + paddingTop);
            }else if(index == 2){
                return new Rect(totalWidth - cellWidth, totalHeight - cellHeight,totalWidth,totalHeight);
            }
            return new Rect(paddingLeft,paddingTop,totalWidth,totalHeight);
        }

        @Override
        protected int heightFor(int widthSize) {

            // Makes the total height, which is the left cell's height, ratio times one cell width:
            // width 410, spacing 10 and ratio 1.5 give cells 200 wide and a height of 300.
            return (int) ((widthSize - spacing) * ratio/2);
        }

        @Override
        protected int widthFor(int heightSize) {
            // Inverse of heightFor: height 300 with ratio 1.5 and spacing 10 gives 300 / 1.5 * 2 +
            // 10 = 410.
            return (int) (heightSize/ratio * 2 + spacing);
        }
    }



    public static abstract class CellSizer{
        protected int spacing;
        public CellSizer(int cellCount,int cellSpacing){
            this.spacing = cellSpacing;
        }

        /**
         * Returns {widthSpec, heightSpec}; when neither spec is EXACTLY, both come back unchanged.
         * Example: SingleCellSizer(1.0) with width EXACTLY 400 and height AT_MOST 800 returns two
         * EXACTLY 400 specs.
         */
        public final int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

            final boolean isWidthExactly = widthMode == View.MeasureSpec.EXACTLY;
            final boolean isHeightExactly = heightMode == View.MeasureSpec.EXACTLY;

            // The dimension that is not exact is derived from the exact one.
            if (isWidthExactly && !isHeightExactly) {
                heightSize = heightFor(widthSize);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
            }else if(!isWidthExactly && isHeightExactly){
                widthSize = widthFor(heightSize);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
            }

            // This second pass repeats the first one for the single-exact cases and also covers
            // the case where both are exact: the width then wins and the height is recomputed from
            // it.
            if(isWidthExactly){
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightFor(widthSize),View.MeasureSpec.EXACTLY);
            }else if(isHeightExactly){
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthFor(heightSize),View.MeasureSpec.EXACTLY);
            }
            return  new int[]{widthMeasureSpec,heightMeasureSpec};
        }

        /**
         * Given a fixed width, returns the total height the layout needs, gaps included; widthFor
         * is the inverse.
         */
        protected abstract int heightFor(int widthSize);
        protected abstract int widthFor(int heightSize);


        /**
         * Returns the cell rectangle for the given index within the area from (paddingLeft,
         * paddingTop) to (totalWidth, totalHeight); the last two are absolute right and bottom
         * edges, not sizes.
         */
        public abstract Rect getCellBounds(int index, int paddingLeft,int paddingTop,int totalWidth,int totalHeight);
    }

    /**
     * A regular grid of at least two columns, with enough rows for every item; each cell's height
     * is ratio times its width.
     */
    public static class GridCellSizer extends CellSizer{
        private int columns;
        private int rows;
        private float ratio;

        public GridCellSizer(int itemCount,int cellSpacing,int columnCount,float cellAspectRatio) {
            super(itemCount,cellSpacing);
            this.columns = Math.max(2,columnCount);
            // Ceiling division: 5 items in 3 columns gives (5 + 2) / 3 = 2 rows.
            this.rows = (itemCount+columns -1)/columns;
            this.ratio = cellAspectRatio;
        }

        @Override
        protected int heightFor(int widthSize) {
            final int cellSpacing = spacing;
            // Cell width comes from integer division before scaling, then the rows of cells and
            // the gaps between them are added: width 410, spacing 10, 2 columns, 2 rows and ratio
            // 1 give (400 / 2) * 1 * 2 + 10 = 410.
            return (int) ((widthSize - (columns-1)*cellSpacing)/columns*ratio*rows + cellSpacing*(rows - 1));
        }

        @Override
        protected int widthFor(int heightSize) {
            return (int) ((heightSize - (rows -1)*spacing)/rows*columns/ratio + spacing*(columns - 1));
        }

        @Override
        public Rect getCellBounds(int index, int paddingLeft, int paddingTop, int totalWidth, int totalHeight) {
            final int cellSpacing = spacing;
            final int cellWidth = (totalWidth - paddingLeft - (columns-1)*cellSpacing)/columns;
            final int cellHeight = (totalHeight - paddingTop  - (rows-1)*cellSpacing)/rows;

            // Items fill the grid row by row: index 3 in 2 columns is row 1, column 1, which for
            // 200-pixel cells and spacing 10 starts at (210,210).
            final int row = index / columns;
            final int column = index % columns;


            int left = column * (cellSpacing + cellWidth) + paddingLeft;
            int top = row * (cellSpacing + cellHeight) + paddingTop;

            return new Rect(left,top,left+cellWidth, top + cellHeight);
        }
    }

    public static class SingleCellSizer extends CellSizer{


        /**
         * Applied as height divided by width: heightFor(400) with 0.5 gives 200.
         */
        private float scale = 1.0f;

        public SingleCellSizer(float widthToHeightRatio) {
            super(1,0);
            this.scale = widthToHeightRatio;
        }

        @Override
        protected int heightFor(int widthSize) {
            return (int) (widthSize * scale);
        }

        @Override
        protected int widthFor(int heightSize) {
            return (int) (heightSize/scale);
        }

        @Override
        public Rect getCellBounds(int index, int paddingLeft, int paddingTop, int totalWidth, int totalHeight) {
            return new Rect(paddingLeft,paddingTop,totalWidth,totalHeight);
        }


    }




    /**
     * Lets callers supply their own sizer for each item count; a null result falls back to the
     * defaults.
     */
    public interface CellSizerProvider{
        CellSizer provideSizer(int itemCount, int columnCount);
    }


    private void measureExactly(View childView,int width,int height){
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.EXACTLY);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,View.MeasureSpec.EXACTLY);
        childView.measure(widthMeasureSpec,heightMeasureSpec);
    }

    /**
     * Default choices: 0 items get an empty sizer, 1 a single square cell, 3 the side layout with
     * ratio 1.5, 2 or 4 a two-column grid, and any other count a three-column grid, all grids with
     * square cells.
     */
    protected CellSizer createSizer(int itemCount,int columnCount){
        if(this.provider != null){
            final CellSizer sizer = provider.provideSizer(itemCount,columnCount);
            if(sizer != null){
                return sizer;
            }
        }
        switch (itemCount){
            case 0:
                return new EmptyCellSizer();
            case 1:
                return new SingleCellSizer(1.0f);
            case 3:
                return new SideCellSizer(columnCount,1.5f);
            case 2:
            case 4:
                return new GridCellSizer(itemCount,columnCount,2,1.0f);

        }
        return new GridCellSizer(itemCount,columnCount,3,1.0f);
    }


    /**
     * Adds, measures and places every item on each pass, with no check of what is on screen;
     * padding is fixed at 0, and the cells span the manager's full width and height.
     */
    public void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int itemCount = getItemCount();
        for(int i=0;i<itemCount ; i++){
            final View childView = recycler.getViewForPosition(i);
            addView(childView);

            final int paddingLeft = 0,paddingTop = 0,totalWidth = getWidth(),totalHeight = getHeight();

            final Rect cellBounds = sizer.getCellBounds(i,paddingLeft,paddingTop,totalWidth,totalHeight);

            // measureChild applies the usual RecyclerView rules, including decoration insets; the
            // exact measurement that follows sets the size that is kept.
            measureChild(childView,totalWidth - cellBounds.width(),totalHeight - cellBounds.height());
            measureExactly(childView,cellBounds.width(),cellBounds.height());

            // layoutDecorated places the child inside the cell after subtracting decoration
            // offsets, such as those from SpacingDecoration.
            layoutDecorated(childView,cellBounds.left,cellBounds.top,cellBounds.right,cellBounds.bottom);
        }
    }
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void measureChild(View child, int widthUsed, int heightUsed) {
        super.measureChild(child, widthUsed, heightUsed);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
    }

    /**
     * Neither axis scrolls, so layoutItems never has to handle scroll offsets.
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Clears the recycler's scrap views when the RecyclerView leaves the window.
        recycler.clear();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int itemCount = getItemCount();
        // Nothing is laid out for zero items, during the pre-layout pass of predictive animations,
        // or before onMeasure has chosen a sizer.
        if(itemCount <= 0){
            return;
        }
        if(state.isPreLayout()){
            return;
        }
        if(this.sizer == null){
            return;
        }
        // Every attached view is scrapped and added again, so each pass rebuilds the layout from
        // scratch.
        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler,state);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int itemCount = getItemCount();
        // A fresh sizer on each measure pass lets a changed item count switch the layout shape.
        sizer = createSizer(itemCount,columnCount);
        if(sizer == null){
            sizer = new EmptyCellSizer();
        }
        // The rewritten specs go to the default measurement, so the RecyclerView takes the size
        // the sizer computed.
        final int[] specs = sizer.measure(widthSpec,heightSpec);
        super.onMeasure(recycler, state, specs[0], specs[1]);
    }
}
