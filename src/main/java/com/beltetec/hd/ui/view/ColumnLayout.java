/*
 * View group that places its non-GONE children in a grid of equal cells, filling rows left to
 * right. The column count comes from the column attribute, default 2, and getColumn and setColumn
 * never let it fall below 1. When width is bounded and height unspecified, onMeasure sizes each
 * cell to the width divided by columns and to the tallest child, then sets the height to rows
 * times that; otherwise it measures children with the parent's specs. onLayout then divides the
 * actual bounds evenly by columns and rows.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.hd.base.R;

public class ColumnLayout extends ViewGroup {
    /**
     * This 1 applies only if reading attributes fails; the attribute default is 2. The XML value
     * is stored as read, which is why getColumn clamps it.
     */
    private int column = 1;

    public ColumnLayout(Context context) {
        this(context,null);
    }

    public ColumnLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ColumnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
    }


    private void readAttributes(Context context,AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColumnLayout);
        try {
            column=a.getInt(R.styleable.ColumnLayout_column,2);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    public int getColumn() {
        return Math.max(1,column);
    }

    public void setColumn(int column) {
        int temp=Math.max(1,column);
        if(this.column!=temp){
            this.column=temp;
            requestLayout();
        }
    }

    /**
     * Counts children that take up a cell; INVISIBLE children count, and only GONE ones are
     * skipped.
     */
    protected int getVisibleCount(){
        int count=0;
        final int cc=getChildCount();
        for (int i=0;i<cc;i++) {
            View child = getChildAt(i);
            if (child.getVisibility()!=GONE) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int column=getColumn();
        int blockW=(r-l)/column;
        int count=getVisibleCount();
        if(count<=0){return;}
        // Adds one row for a partial last row: 5 children in 2 columns gives 5/2+1 = 3 rows.
        int line=count%column>0?1:0;
        // The early return above keeps this divisor at least 1, since count/column+line is 0 only
        // when count is 0.
        int blockH=(b-t)/(count/column+line);

        final int cc=getChildCount();
        int index=0;
        for (int i=0;i<cc;i++) {
            View child = getChildAt(i);
            if (child.getVisibility()==GONE) {
                continue;
            }
            // Cells are indexed by visible children only: with 2 columns the fourth visible child,
            // index 3, lands in column 1 of row 1, at (blockW, blockH).
            int ll=blockW*(index%column);
            int tt=blockH*(index/column);
            child.layout(ll,tt,ll+blockW,tt+blockH);
            index++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModule=View.MeasureSpec.getMode(widthMeasureSpec);
        int heightModule=View.MeasureSpec.getMode(heightMeasureSpec);
        int blockW=View.MeasureSpec.getSize(widthMeasureSpec)/getColumn();
        if(widthModule!=View.MeasureSpec.UNSPECIFIED
                && heightModule==View.MeasureSpec.UNSPECIFIED){
            int blockH=0;
            int column=getColumn();
            int childWMS=View.MeasureSpec.makeMeasureSpec(blockW,View.MeasureSpec.EXACTLY);
            int cc=getChildCount();
            int count=0;
            for (int i=0;i<cc;i++) {
                View child = getChildAt(i);
                if (child.getVisibility()==GONE) {
                    continue;
                }
                count++;
                // First pass measures each child at exact cell width with the parent's height spec
                // to find the tallest child.
                measureChild(child, childWMS, heightMeasureSpec);
                blockH=Math.max(blockH,child.getMeasuredHeight());
            }
            int line=count%column>0?1:0;
            //系数乘以最大行数和高度得到真实高度
            int h=(count/column+line)*blockH;
            //子布局填充
            int childHMS=View.MeasureSpec.makeMeasureSpec(blockH,View.MeasureSpec.EXACTLY);
            for (int i=0;i<cc;i++) {
                View child = getChildAt(i);
                if (child.getVisibility()==GONE) {
                    continue;
                }
                // Second pass forces every child to the shared cell height, so the sizes match the
                // cells onLayout assigns.
                measureChild(child, childWMS, childHMS);
            }
            // Example: 3 visible children, 2 columns and a tallest child of 100 px give (1+1)*100
            // = 200 px of height.
            setMeasuredDimension(widthMeasureSpec,View.MeasureSpec.makeMeasureSpec(h,View.MeasureSpec.EXACTLY));
        }else{
            // In every other mode children get the parent's specs and the group takes the default
            // size from View.onMeasure.
            measureChildren(widthMeasureSpec,heightMeasureSpec);
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
    }
}
