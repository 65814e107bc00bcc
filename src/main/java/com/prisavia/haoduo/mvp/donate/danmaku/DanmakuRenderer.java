/*
 * Draws one donor danmaku as a round avatar with a rounded bar behind its right half holding the
 * name, plus, when the item carries badge text, a second bar under it with a small round icon at
 * the avatar's right edge. measure sets the item's paintWidth and paintHeight from the same sizes
 * and text widths, and drawDanmaku lays out rectangles from the given left and top and paints them
 * back to front, so the avatar covers the bar's left end. The item's text is the name, userHash
 * the badge text and tag the avatar drawable, as DanmakuManager sets them. All sizes are fixed in
 * the constructor.
 */
package com.prisavia.haoduo.mvp.donate.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;

import com.prisavia.haoduo.R;
import com.beltetec.base.utils.base.DimenUtils;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

public class DanmakuRenderer extends BaseCacheStuffer {

    //用户头像大小
    private int avatarSize;
    //角标icon大小
    private int badgeSize;

    //头像边框大小
    private int strokeWidth;
    //角标边框大小
    private int borderWidth;

    //文字右边距
    private int textPadding;
    //弹幕尾边距
    private int tailPadding;
    //角标气泡高度
    private int bubbleHeight;
    //用户信息泡泡圆角
    private int cornerRadius;
    //角标气泡圆角，等于其高度的一半
    private int bubbleRadius;
    //用户昵称文字大小
    private int nameTextSize;
    //角标文字大小
    private int contentTextSize;
    //用户头像外边框颜色
    private int avatarBorderColor = Color.parseColor("#141515");
    //角标外边框颜色
    private int badgeColor = Color.parseColor("#141515");
    //用户背景颜色
    private int bubbleColor = 0xA0000000;
    //角标背景颜色
    private int badgeBubbleColor = 0xA0FF0000;
    //昵称字体颜色
    private int nameColor = 0xffffffff;
    //角标内容字体颜色
    private int contentColor = 0xffffffff;
    //用户信息泡泡垂直边距
    private int verticalPadding;

    /**
     * Drawn as the badge icon inside the small circle, not in place of a missing avatar.
     */
    private Drawable defaultAvatar;

    /**
     * 构造方法
     *
     * @param context Context
     */
    public DanmakuRenderer(Context context) {
        // If dp2px returns the dp value unchanged (density 1), these give avatar 38, badge 30,
        // stroke 1, text padding 2, tail 17 and bar height 23.
        avatarSize = DimenUtils.dp2px(context, 38.0F);//用户头像大小
        badgeSize = DimenUtils.dp2px(context, 30.0F);//角标icon大小
        strokeWidth = DimenUtils.dp2px(context, 1.0F);//头像边框大小
        // One pixel at every density, since it is not converted from dp.
        borderWidth = 1;//角标边框大小
        textPadding = DimenUtils.dp2px(context, 2.0F);//文字右边距
        tailPadding = DimenUtils.dp2px(context, 17.0F);//弹幕尾边距
        bubbleHeight = DimenUtils.dp2px(context, 23.0F);//角标气泡高度
        nameTextSize = DimenUtils.dp2px(context, 14.0F);
        contentTextSize = DimenUtils.dp2px(context, 14.0F);
        verticalPadding = DimenUtils.dp2px(context, 4.0F);//用户信息背景垂直边距
        // At density 1 this is 38 / 2 - 1 - 4 = 14, close to half the name bar's height of 30, so
        // the bar ends look round.
        cornerRadius = avatarSize / 2 - strokeWidth - verticalPadding;//用户信息背景圆角
        // Integer half: 23 / 2 = 11.
        bubbleRadius = bubbleHeight / 2;//角标气泡圆角



        // These replace the field initializers, so the values here are the ones drawn.
        avatarBorderColor = 0xff000000;//用户头像外边框颜色
        badgeColor = 0xff000000;//角标外边框颜色

        nameColor = 0xffffffff;//昵称字体颜色
        contentColor = 0xffffffff;//角标内容字体颜色

        // Loaded once and shared by every item this renderer draws.
        defaultAvatar = ContextCompat.getDrawable(context, R.drawable.logo_avatar_default);
    }

    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        return paint;
    }

    private Paint createTextPaint(int size, int color) {
        Paint textPaint = createPaint();
        textPaint.setTextSize(size);
        textPaint.setColor(color);
        textPaint.setAntiAlias(true);
        return textPaint;
    }


    @Override
    public void drawDanmaku(BaseDanmaku item, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig displayerConfig) {
        Rect avatarRect = new Rect();
        Rect avatarContentRect = new Rect();
        RectF bgUserInfo = new RectF();
        Rect textBounds = new Rect();


        //头像右边缘
        float radius = avatarSize + left + strokeWidth * 2;

        avatarRect.set((int) left, (int) top, (int) radius, (int) (top + avatarSize + strokeWidth * 2));

        // Inset by the stroke so the circle drawn for avatarRect shows as a ring around the image.
        avatarContentRect.set(avatarRect.left + strokeWidth, avatarRect.top + strokeWidth, avatarRect.right - strokeWidth, avatarRect.bottom - strokeWidth);


        String nameText = String.valueOf(item.text);//用户名称
        // Only measures at first; the same paint is recoloured and reused for every shape and text
        // below.
        Paint textPaint = createTextPaint(nameTextSize, bubbleColor);
        textPaint.getTextBounds(nameText, 0, nameText.length(), textBounds);
        int userInfoBarWidth = textBounds.width();//获取昵称总长度
        // The bar starts at the avatar's horizontal centre and runs past its right edge by the
        // name width plus both paddings; with top 0 at density 1 it spans 5 to 35 vertically.
        bgUserInfo.set(strokeWidth + left + avatarSize / 2, strokeWidth + top + verticalPadding, strokeWidth * 2 + left + avatarSize + userInfoBarWidth + textPadding + tailPadding, top + avatarSize + strokeWidth - verticalPadding);

        //角标内容
        RectF bgBadge = null;
        //角标边框
        Rect badgeRect = null;
        //角标实际内容
        Rect badgeContentRect = null;
        int badgeTextHeight = 0;
        String badgeText = item.userHash;//角标的文字
        // Null or empty userHash means no badge: the three rects stay null and every badge step
        // below is skipped.
        if (!TextUtils.isEmpty(badgeText)) {
            badgeContentRect = new Rect();
            badgeRect = new Rect();
            bgBadge = new RectF();
            textPaint.setTextSize(contentTextSize);
            textPaint.getTextBounds(badgeText, 0, badgeText.length(), textBounds);
            badgeTextHeight = textBounds.height();
            // The badge bar sits directly under the name bar with the same left edge, height
            // bubbleHeight and a width based on the badge text.
            bgBadge.set(bgUserInfo.left, bgUserInfo.bottom, left + strokeWidth * 2 + avatarSize + textBounds.width() + textPadding + tailPadding, bgUserInfo.bottom + bubbleHeight);
            // At density 1 the radius is 30 / 2 + 1 = 16; the circle is right-aligned with the
            // avatar and centred vertically on the badge bar.
            int badgRadius = badgeSize / 2 + borderWidth;
            int y = (int) (bgBadge.top + bgBadge.height() / 2 - badgRadius);
            badgeRect.set(avatarRect.right - badgRadius * 2, y, avatarRect.right, y + badgRadius * 2);
            badgeContentRect.set(badgeRect.left + borderWidth, badgeRect.top + borderWidth, badgeRect.right - borderWidth, badgeRect.bottom - borderWidth);
        }

        //绘制气泡
        textPaint.setColor(bubbleColor);
        // Painted before the avatar so the avatar covers the bar's left half.
        canvas.drawRoundRect(bgUserInfo, cornerRadius, cornerRadius, textPaint);
        //绘制角标气泡
        if (null != bgBadge) {
            textPaint.setColor(badgeBubbleColor);
            canvas.drawRoundRect(bgBadge, bubbleRadius, bubbleRadius, textPaint);
        }
        //绘制角标边框
        if (null != badgeRect) {
            textPaint.setColor(badgeColor);
            float badgeBorderRadius = badgeRect.width() / 2.0F;
            canvas.drawCircle(badgeRect.left + badgeBorderRadius, badgeRect.top + badgeBorderRadius, badgeBorderRadius, textPaint);
        }

        // When the tag is null, for example after release, the border ring is still drawn but no
        // image.
        Drawable avatar = (Drawable) item.tag;
        //绘制角标图标
        if (null != this.defaultAvatar && null != badgeContentRect) {
            this.defaultAvatar.setBounds(badgeContentRect);
            this.defaultAvatar.draw(canvas);
        }
        //绘制头像边框
        textPaint.setColor(avatarBorderColor);
        float avatarCenterRadius = avatarRect.width() / 2.0F;
        canvas.drawCircle(avatarRect.left + avatarCenterRadius, avatarRect.top + avatarCenterRadius, avatarCenterRadius, textPaint);
        //绘制头像
        if (null != avatar) {
            avatar.setBounds(avatarContentRect);
            avatar.draw(canvas);
        }
        //绘制用户昵称
        textPaint.setTextSize(nameTextSize);
        textPaint.setColor(nameColor);
        // Name starts just right of the avatar, with its baseline at the avatar's vertical middle
        // plus verticalPadding.
        canvas.drawText(nameText, radius + textPadding, top + strokeWidth + avatarSize / 2 + verticalPadding, textPaint);
        //绘制角标
        if (null != bgBadge) {
            textPaint.setTextSize(contentTextSize);
            textPaint.setColor(contentColor);
            // Baseline at top + (bar height + text height) / 2 centres the badge text vertically
            // in its bar.
            canvas.drawText(badgeText, radius + textPadding, bgBadge.top + (bgBadge.height() + badgeTextHeight) / 2, textPaint);
        }

    }

    @Override
    public void measure(BaseDanmaku item, TextPaint paint, boolean fromWorkerThread) {
        // String.valueOf turns a null text into "null", so a width is still measured.
        String nameText = String.valueOf(item.text);//用户名称
        paint.setTextSize(nameTextSize);
        float nameWidth = paint.measureText(nameText);//获取昵称总长度
        //角标内容
        String badgeText = String.valueOf(item.userHash);//角标的文字
        // Tests the raw userHash, as drawDanmaku does, so a null badge is not measured as the word
        // null.
        if (TextUtils.isEmpty(item.userHash)) {
            // At density 1 the width is nameWidth + 38 + 2 + 2 + 17 = nameWidth + 59 and the
            // height 40.
            item.paintWidth = nameWidth + avatarSize + strokeWidth * 2 + textPadding + tailPadding;//记录弹幕总长度
            item.paintHeight = avatarSize + strokeWidth * 2;//弹幕总高度
        } else {
            paint.setTextSize(contentTextSize);
            float tempWidth = paint.measureText(badgeText);//获取角标内容总长度
            // At density 1, max(40, 32) = 40.
            int bubbleWidth = Math.max(avatarSize + strokeWidth * 2, badgeSize + borderWidth * 2);//头像与角标中较大的尺寸
            item.paintWidth = Math.max(nameWidth, tempWidth) + bubbleWidth + textPadding + tailPadding;//记录弹幕总长度
            // At density 1: 38 + 2 - 1 - 4 + (30 + 2 + 23) / 2 = 35 + 27 = 62, using integer
            // halving.
            item.paintHeight = avatarSize + strokeWidth * 2 - strokeWidth - verticalPadding + (badgeSize + borderWidth * 2 + bubbleHeight) / 2;//弹幕总高度
        }
    }

    @Override
    public void clearCaches() {

    }
}
