/*
 * A two-thumb seek bar whose base class works in progress from 0 to 100; toProgress and toValue
 * map that range to integers between minValue and maxValue and back, for setting the thumbs,
 * reading them and building the texts beside them.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.beltetec.lib.view.DoubleSeekTextBar;

/**
 * 整数区间滑动条：进度 0~100 对应取值 [min, max]
 */
public class IntegerDoubleSeekBar extends DoubleSeekTextBar {

    private int minValue = 0;
    private int maxValue = 100;
    private int gapValue = 0;

    public IntegerDoubleSeekBar(Context context) {
        super(context);
    }

    public IntegerDoubleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntegerDoubleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param gap 两端取值的最小间距
     */
    public void setGap(int gap) {
        gapValue = gap;
        // The gap becomes progress as its distance from minValue, e.g. min 0, max 200, gap 20
        // gives toProgress(20) = 10.
        setProgressGap(toProgress(minValue + gap));
    }

    public void setValueBounds(int min, int max) {
        minValue = min;
        maxValue = max;
        // Reapplies the stored gap because its progress depends on the bounds.
        setGap(gapValue);
    }

    public void setProgressByValues(int low, int high) {
        setProgressLow(toProgress(low));
        setProgressHigh(toProgress(high));
    }

    public int getLowProgress() {
        return toValue(getOffsetLow());
    }

    public int getHighProgress() {
        return toValue(getOffsetHigh());
    }

    @Override
    public String getLeftText() {
        return "" + getLowProgress() + (unitText == null ? "" : unitText);
    }

    @Override
    public String getRightText() {
        return "" + getHighProgress() + (unitText == null ? "" : unitText);
    }

    private float toProgress(int value) {
        // An empty or inverted range maps every value to progress 0 and avoids dividing by zero.
        if (maxValue <= minValue) {
            return 0;
        }
        return 100f * (value - minValue) / (maxValue - minValue);
    }

    private int toValue(float progress) {
        // Rounds to the nearest integer, e.g. bounds 0..10 and progress 33.3 give 3.33, so 3.
        return Math.round(minValue + progress * (maxValue - minValue) / 100f);
    }
}
