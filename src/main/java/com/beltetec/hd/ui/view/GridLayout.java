/*
 * Sizes and places the visible children of a grid container in two passes. onMeasure measures each
 * child at the column width to find the tallest one, works out the row count, sets the height if
 * it was not fixed, and then measures every child again to its exact cell. onLayout counts the
 * visible children again and recomputes the same cell size from its own bounds, so both methods
 * must keep the same column and row arithmetic.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.hd.base.R;

/**
 * Lays out non-GONE children in a grid of equal cells, filling each row left to right before
 * starting the next; the cells share out the whole width and height given to onLayout. A height
 * not given exactly is measured as rows of the tallest child.
 */
public class GridLayout extends ViewGroup {

    private int columns=1;//列数
    /**
     * loadAttributes replaces these starting values with the attribute values or their defaults of
     * 1 column and 0 gap, so 5 is kept only if a read throws first.
     */
    private int columnGap=5;//列间距
    private int rawGap=5;//行间距

    public GridLayout(Context context) {
        this(context, null);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridLayout);
        try {
            columns  = a.getInt(R.styleable.GridLayout_column_account,1);
            columnGap  = (int) a.getDimension(R.styleable.GridLayout_column_gap,0);
            rawGap  = (int)a.getDimension(R.styleable.GridLayout_raw_gap,0);

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Recycled in finally so that the TypedArray is released even when a read throws.
            a.recycle();
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        logMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int columnsNotZero = Math.max(1, columns);
        // Example: a measured width of 320, 3 columns and a gap of 10 give (320 - 20) / 3 = 100
        // per column; any remainder pixels stay unused.
        int colWidthSpec = MeasureSpec.makeMeasureSpec((getMeasuredWidth() - (columnsNotZero - 1) * columnGap) / columnsNotZero, MeasureSpec.EXACTLY);
        int viewCount = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                // Measured against the parent's own height spec only to find the tallest child;
                // the final height comes from the second pass.
                measureChild(childView, colWidthSpec, heightMeasureSpec);
                viewCount++;
                rowHeight = Math.max(rowHeight, childView.getMeasuredHeight());
            }
        }
        // With no visible child the size from super.onMeasure stands, and returning here avoids
        // dividing by a row count of zero.
        if (viewCount == 0) {
            return;
        }
        // Ceiling division: 7 visible children in 3 columns give 2 + 1 = 3 rows.
        int rawCount = viewCount / columnsNotZero + (viewCount % columnsNotZero > 0 ? 1 : 0);
        // Unless the height is given exactly, each row is as tall as the tallest child.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Example: 3 rows, a tallest child of 50 and a gap of 10 give 150 + 20 = 170, which
            // resolveSize caps at the spec size under AT_MOST.
            setMeasuredDimension(getMeasuredWidth(), resolveSize(rawCount * rowHeight + (rawCount - 1) * rawGap, heightMeasureSpec));
        }
        // Each child is measured again to exactly the cell that onLayout gives it.
        int rowHeightSpec = MeasureSpec.makeMeasureSpec((getMeasuredHeight() - (rawCount - 1) * rawGap) / rawCount, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                childView.measure(colWidthSpec, rowHeightSpec);
            }
        }

    }

    protected void logMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.i("GridLayout",widthSize+":"+heightSize);

    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Padding is fixed at zero here, so the view's own padding is not applied when cells are
        // placed.
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight =0;
        int paddingBottom = 0;
        int x = paddingLeft;
        int y = paddingTop;

        int width = r - l;
        int height = b - t;
        int count = getChildCount();
        int viewCount = 0;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                viewCount++;
            }
        }
        if (viewCount == 0) {
            // nothing visible to place
            return;
        }
        int columnsNotZero = Math.max(1, columns);
        int rawCount = viewCount / columnsNotZero + (viewCount % columnsNotZero > 0 ? 1 : 0);
        int colWidth = (width - paddingLeft - paddingRight - (columnsNotZero - 1) * columnGap) / columnsNotZero;
        // Example: a height of 170, 3 rows and a gap of 10 give (170 - 20) / 3 = 50 per row, which
        // matches the measure pass when the bounds equal the measured size.
        int rowHeight = (height - paddingTop - paddingBottom - (rawCount - 1) * rawGap) / rawCount;


        int viewI = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                childView.layout(x, y, x + colWidth, y + rowHeight);
                viewI++;
                // After every columnsNotZero-th visible child the next one starts a new row: with
                // 3 columns the 4th child goes to x 0, y rowHeight + rawGap.
                if (viewI % columnsNotZero == 0) {
                    x = paddingLeft;
                    y += rowHeight + rawGap;
                } else {
                    x += colWidth + columnGap;
                }
            }
        }

    }

}
