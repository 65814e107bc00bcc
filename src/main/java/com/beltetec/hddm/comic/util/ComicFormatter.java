/*
 * Static helpers that turn counts, dates, completion flags and errors into display text, and build
 * two-part styled text. Counts use two schemes: formatCount switches to whole thousands with a K
 * suffix, while formatLargeNumber uses one decimal place with the app's R.string.wan or
 * R.string.yi suffix. Some helpers take a Context and others read strings through AppManager.
 * getScreenMinSide returns the smaller side of the activity's default display.
 */
package com.beltetec.hddm.comic.util;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.beltetec.base.utils.base.DateUtils;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.hddm.comic.R;

import comic.hddm.request.data.uidata.ComicObjData;

import app.core.AppManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ComicFormatter {

    /**
     * 格式化浮点数
     */
    public static String formatFloat(float f, String pattern) {
        // The pattern is parsed on every call, and DecimalFormat throws IllegalArgumentException
        // for a malformed pattern.
        DecimalFormat fnum = new DecimalFormat(pattern);
        return fnum.format(f);

    }

    /**
     * 格式化数量, 超过 1000 时以 K 为单位
     */
    public static String formatCount(int likes) {
        // Only counts above 1000 are shortened, and the integer division drops the remainder, so
        // 1000 gives "1000", 1500 gives "1K" and 25999 gives "25K".
        if (likes > 1000) {
            return (likes / 1000) + "K";
        }
        return String.valueOf(likes);

    }



    /**
     * 是否完结
     */
    public static String getFinishedText(Context context, ComicObjData comic) {
        // A null comic gives an empty string, not either status text.
        if(comic==null){
            return "";
        }
        return context.getString(comic.getFinished() ? R.string.is_over : R.string.to_be_continued);
    }


    /**
     * 根据漫画的完结状态返回显示文本
     *
     * @param finished 漫画是否已经完结, true, 已完结, false, 未完结
     * @return 完结状态显示文本
     */
    public static String getFinishedStatus(boolean finished) {
        // Both branches read from the application context held by AppManager, so this needs no
        // Context argument.
        return finished ?
                AppManager.getInstance().getContext().getString(R.string.is_over) :
                AppManager.getAppString(R.string.to_be_continued);
    }

    public static String getErrorMessage(Throwable ex){
        return ex.getMessage();
    }

    /**
     * 获取屏幕最小宽度
     */
    public static  int getScreenMinSide(Activity context){
        // Taking the minimum gives the same value in portrait and landscape, for example 1080 for
        // a 1080 by 1920 display.
        return Math.min(context.getWindowManager().getDefaultDisplay().getWidth(), context.getWindowManager().getDefaultDisplay().getHeight());
    }

    /**
     * 对大数字进行格式化处理
     *
     * @param number 待格式化的数字
     * @return 格式化后的数字文本
     */
    public static String formatLargeNumber(long number) {
        // 小于一万不作处理
        if (number < 10000) {
            return String.valueOf(number);
        }

        // From ten thousand up to just under one hundred million, the number is divided by 10000
        // and shown with one decimal, so 123456 gives "12.3" followed by the R.string.wan text.
        if (number < 100000000) {
            return new DecimalFormat("0.0").format(number / 10000D) + AppManager.getAppString(R.string.wan);
        }

        // From one hundred million upward the divisor is 100000000, so 250000000 gives "2.5"
        // followed by the R.string.yi text.
        return new DecimalFormat("0.0").format(number / 100000000D)
                + AppManager.getInstance().getContext().getString(R.string.yi);
    }

    /**
     * 链接字符串
     */
    public static String joinStrings(List<String> datas, String split){
        // Null or empty lists give an empty string rather than null.
        if(datas==null || datas.isEmpty()){
            return "";
        }
        StringBuilder builder=new StringBuilder();
        for (int i=0;i<datas.size();i++){
            if(i==0){
                builder.append(datas.get(i));
            }else{
                // The separator goes before every element but the first, so ["a","b","c"] with ","
                // gives "a,b,c".
                builder.append(split+datas.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * 格式化时间, yyyy-MM-dd
     * @param time long
     */
    public static String formatDate(long time) {
        // The format object is built on each call, so no SimpleDateFormat is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        return DateUtils.format(new Date(time), format);
    }

    /**
     * 格式化时间, yyyy年MM月dd日
     * @param time long
     */
    public static String formatDateChinese(long time ) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        return DateUtils.format(new Date(time), format);
    }

    /**
     * 返回两个文字颜色和文字大小不同的 SpannableStringBuilder, 用于(位于同一个 TextView 中的)两个 TextView 显示比较特殊的效果
     *
     * @param context 上下文
     * @param first 等待显示的第一段文本
     * @param firstColorResourceId 第一段文本显示的颜色
     * @param firstSize 第一段文本显示的文字大小
     * @param second 等待显示的第二段文本
     * @param secondColorResourceId 第二段文本显示的颜色
     * @param secondSize 第二段文本显示的文字大小
     * @return 最终使用的 SpannableStringBuilder
     */
    public static SpannableStringBuilder buildStyledText(Context context,
                                                         String first, int firstColorResourceId, int firstSize,
                                                         String second, int secondColorResourceId, int secondSize) {
        // All four spans index into first + second, with first covering 0 to first.length() and
        // second covering the rest. For first "12" and second "pages", color and size each change
        // at index 2.
        SpannableStringBuilder builder = new SpannableStringBuilder(first + second);

        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                firstColorResourceId)), 0, first.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                secondColorResourceId)), first.length(),
                (first + second).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Sizes are given in sp and turned into pixels with DimenUtils, since AbsoluteSizeSpan
        // built from one int uses pixels.
        builder.setSpan(new AbsoluteSizeSpan(DimenUtils.spToPx(context, firstSize)), 0,
                first.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(DimenUtils.spToPx(context, secondSize)), first.length(),
                (first + second).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return builder;
    }

}
