/*
 * Flow layout that places children left to right and wraps to a new row when the next child plus
 * horizontalSpacing would pass the right edge, with verticalSpacing between rows. onMeasure
 * measures the children, keeps the offered width and computes the height with
 * measureContentHeight, which repeats the row-breaking rules of onLayout without placing anything,
 * so the two methods must be changed together. A child wider than the row is placed alone with its
 * right edge at the view width, and the next child starts directly below it. The layout can also
 * relay child clicks to the listener given to setOnItemClickListener.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.beltetec.base.utils.base.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要功能：有点像网页里的下弹模式
 * 1.从左到右，下一行...
 */
public class CusFlexLayout extends ViewGroup implements View.OnClickListener {
    private int margin = 0;                 //边界
    /**
     * Raw pixel values used by both the height pass and onLayout, so they must stay equal in both
     * for the measured rows to match the placed ones.
     */
    private int horizontalSpacing = 40;      //子视图间的水平间隔
    private int verticalSpacing = 30;        //子视图间的垂直间隙
    /**
     * Receives clicks only from children that were given this layout as their click listener;
     * removeAllViews clears those listeners.
     */
    private OnClickListener itemClickListener;

    public void setOnItemClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public CusFlexLayout(Context context) {
        this(context, null);
    }

    public CusFlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = DimenUtils.dp2px(getContext(), 15.0F);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i("CusFlexLayout", "BASE:l" + l + ";t" + t + ",r" + r + ",b:" + b);
        // Children are placed in local coordinates, so r becomes the view width and l becomes 0.
        r -= l;
        l = 0;
        int count = getChildCount();
        // Only its size is used: it tells whether the current row already holds a child, which
        // decides whether spacing goes before the next one.
        List<ChildData> cdList = new ArrayList<>();
        int ch, cw;
        // xPos is the next free x in the row, yPos the top of the current row, and maxH the
        // tallest child placed in that row so far.
        int xPos = 0, yPos = 0, maxH = 0;
        // Example with width 300 and spacing 40: widths 100, 100 and 120 go to x 0 to 100 and 140
        // to 240, then 240 + 40 + 120 exceeds 300, so the third child starts a new row at y equal
        // to the tallest first-row height plus 30.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ChildData cd = new ChildData(child);
            ch = cd.height;
            cw = cd.width;
            //当不是该行首个子元素时
            if (cdList.size() > 0) {
                //放得下则接在该行后面，否则另起一行
                if (xPos + horizontalSpacing + cw <= r) {
                    xPos += horizontalSpacing;   //填充之间盖间隙
                    int rr = xPos + cw;
                    int bo = yPos + ch;
                    Log.i("CusFlexLayout_2C", i + ":l,t,r,b:" + xPos + ";" + yPos + ";" + (rr) + ";" + bo);
                    child.layout(xPos, yPos, rr, bo);
                    if (maxH < ch) {
                        maxH = ch;
                    }
                    xPos += cw;
                    cdList.add(cd);
                } else {
                    //另起一行
                    yPos += maxH + verticalSpacing;
                    maxH = 0;
                    cdList.clear();
                    // A new row restarts at l, the local left edge (0).
                    xPos = l;
                    //新行放得下时放在新行
                    if (xPos + cw <= r) {
                        int rr = xPos + cw;
                        int bo = yPos + ch;
                        Log.i("CusFlexLayout_1D", i + ":l,t,r,b:" + xPos + ";" + yPos + ";" + (rr) + ";" + bo);
                        child.layout(xPos, yPos, rr, bo);
                        if (maxH < ch) {
                            maxH = ch;
                        }
                        xPos += cw;
                        cdList.add(cd);
                    } else {
                        //另起一行后宽度不够，占满该行后换行
                        int rr = r;
                        int bo = yPos + ch;
                        Log.i("CusFlexLayout_1N", i + ":l,t,r,b:" + xPos + ";" + yPos + ";" + (rr) + ";" + bo);
                        child.layout(xPos, yPos, rr, bo);
                        if (maxH < ch) {
                            maxH = ch;
                        }
                        yPos += maxH;   //再算入一行
                        //以后都是另起一行
                        maxH = 0;
                        cdList.clear();
                        xPos = l;

                    }

                }
            } else {
                //当是该行首个子元素时
                //放得下则放在本行，否则占满本行后换行
                if (xPos + cw <= r) {
                    int rr = xPos + cw;
                    int bo = yPos + ch;
                    Log.i("CusFlexLayout_1D", i + ":l,t,r,b:" + xPos + ";" + yPos + ";" + (rr) + ";" + bo);
                    child.layout(xPos, yPos, rr, bo);
                    if (maxH < ch) {
                        maxH = ch;
                    }
                    xPos += cw;
                    cdList.add(cd);
                } else {
                    int rr = r;
                    int bo = yPos + ch;
                    Log.i("CusFlexLayout_1N", i + ":l,t,r,b:" + xPos + ";" + yPos + ";" + (rr) + ";" + bo);
                    child.layout(xPos, yPos, rr, bo);
                    if (maxH < ch) {
                        maxH = ch;
                    }
                    yPos += maxH;   //再算入一行
                    //以后都是另起一行
                    maxH = 0;
                    // Clearing the list makes the next child take the first-in-row branch; no
                    // verticalSpacing is added below an oversized child, and its right edge at r
                    // narrows it to the view width.
                    cdList.clear();
                    xPos = l;
                }

            }


        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量子view
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = resolveWidth(widthMeasureSpec);
        // The height depends on the resolved width, because the row breaks depend on it.
        int height = resolveHeight(width, heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    /**
     * Keeps the offered width for AT_MOST and EXACTLY, so the layout fills what the parent allows
     * instead of wrapping its rows; UNSPECIFIED gives 0, and with width 0 every child counts as
     * oversized, so the height becomes the sum of the child heights.
     */
    private int resolveWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int result = MeasureSpec.getSize(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                break;
        }

        return result;
    }


    private int resolveHeight(int width, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int result = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        switch (mode) {
            // There is no break here: UNSPECIFIED sets result to 0 and falls through, so the
            // height is the content height alone.
            case MeasureSpec.UNSPECIFIED:
                result = 0;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                contentHeight = measureContentHeight(width);
                break;
        }
        //取给定高度与内容高度中较大者
        if (result < contentHeight) {
            // So EXACTLY 200 with content 350 measures 350; neither EXACTLY nor AT_MOST caps the
            // height.
            result = contentHeight;
        }

        return result;

    }

    /**
     * 按给定的像素宽度计算内容高度
     */
    private int measureContentHeight(int width) {
        int count = getChildCount();
        List<ChildData> cdList = new ArrayList<>();
        //需要遍历子view，根据子View的宽、高来计算容器的高
        int h = 0, row_h = 0, row_w = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ChildData cd = new ChildData(child);
            if (cdList.size() > 0) {
                if (row_w + horizontalSpacing + cd.width <= width) {
                    row_w = row_w + horizontalSpacing + cd.width;
                    if (row_h < cd.height)
                        row_h = cd.height;
                    cdList.add(cd);
                } else {
                    //表示新行
                    h = h + row_h + verticalSpacing;
                    row_h = 0;
                    row_w = 0;

                    cdList.clear();
                    row_w = row_w + cd.width;
                    // Same oversized rule as onLayout: the child's height closes its own row at
                    // once, with no spacing after it.
                    if (row_w > width) {
                        if (row_h < cd.height)
                            row_h = cd.height;
                        h = h + row_h;
                        row_h = 0;
                        row_w = 0;
                        cdList.clear();
                    } else {
                        if (row_h < cd.height)
                            row_h = cd.height;
                        cdList.add(cd);
                    }

                }
            } else {
                row_w = row_w + cd.width;
                if (row_w > width) {
                    if (row_h < cd.height)
                        row_h = cd.height;
                    h = h + row_h;
                    row_h = 0;
                    row_w = 0;
                    cdList.clear();
                } else {
                    if (row_h < cd.height)
                        row_h = cd.height;
                    cdList.add(cd);
                }

            }

        }
        // Example: width 300 and spacing 40 and 30, with three children 50 high and 100, 100 and
        // 120 wide, give 50 + 30 for the first row plus 50 for the second, 130 in all.
        h += row_h;
        return h;
    }

    /**
     * Snapshot of a child's measured size, taken after measureChildren; only width and height are
     * read.
     */
    private class ChildData {
        int width = 0;
        int height = 0;
        View view;

        public ChildData(View view) {
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            Log.i("CusFlexLayout_ChildData", "width：" + width + ";height:" + height);
            this.view = view;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }

    public TextView createItemView() {
        // Inflated with no parent, so the layout parameters on the item's XML root are not
        // applied.
        return (TextView) LayoutInflater.from(getContext()).inflate(R.layout.new_item_search_name, null);
    }

    @Override
    public void removeAllViews() {
        // Clears every child's click listener before removing the children, so removed views no
        // longer forward clicks here.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setOnClickListener(null);
        }
        super.removeAllViews();
    }
}
