/*
 * Draws each danmaku item as a rounded pill with a circular avatar on the left and one line of
 * text after it, using sizes converted from dp to pixels once in the constructor. The engine calls
 * measure to reserve the item's width and height, then calls drawDanmaku with the top-left of that
 * box, so both must use the same geometry. drawDanmaku paints the translucent pill, then a black
 * ring for guest items, the avatar drawable held in item.obj, the text, and for non-guest items an
 * overlay icon across the 45dp square. Nothing is cached between calls.
 */
package com.beltetec.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;

import com.beltetec.hd.base.R;
import com.beltetec.czklibrary.util.ui.DensityUtil;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

public class CommentDrawer extends BaseCacheStuffer {

    /**
     * Semi-transparent black, with alpha 0xA0 of 0xFF, used for the pill background.
     */
    private int shadowColor = 0xA0000000;
    private int width;
    private int height;
    private int badgeSize;
    private int borderWidth;
    private int textMargin;
    private int padding;
    private int textSize;
    private int centerOffset;

    private int borderColor;
    private int textColor;

    private Drawable vipIcon;

    public CommentDrawer(Context context) {
        width = DensityUtil.dp2px(context, 45.0F);
        height = DensityUtil.dp2px(context, 45.0F);
        badgeSize = DensityUtil.dp2px(context, 28.0F);
        borderWidth = DensityUtil.dp2px(context, 1.0F);
        textMargin = DensityUtil.dp2px(context, 7.0F);
        padding = DensityUtil.dp2px(context, 12.0F);
        textSize = DensityUtil.dp2px(context, 14.0F);
        // Half the pill's height and its corner radius. At density 2 it is 28 + 2 + 2 = 32 px, so
        // the pill is 64 px tall, 2 px wider on each side than the 60 px ring.
        centerOffset = badgeSize/2 + borderWidth + DensityUtil.dp2px(context, 1.0F);

        borderColor = 0xFF000000;
        textColor = 0xFFFFFFFF;
        vipIcon = ContextCompat.getDrawable(context, R.drawable.hd_vip_big_comment);
    }


    /**
     * Returns a new Paint on every call, so each draw allocates its own paint and no paint state
     * leaks between items.
     */
    private Paint createBasePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        return paint;
    }

    private Paint createTextPaint(int textSize, int color) {
        Paint textPaint = createBasePaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        textPaint.setAntiAlias(true);
        return textPaint;
    }


    /**
     * Nothing to clear, since no bitmaps or paints are kept between draws.
     */
    @Override
    public void clearCaches() {

    }

    @Override
    public void drawDanmaku(BaseDanmaku item, Canvas canvas, float drawingX, float drawingY, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig style) {

        // The center is taken from the 45dp square at the box's top-left, so the avatar sits in
        // the left part of the reserved box and the text runs to its right.
        int centerX = (int) (drawingX + width/2);
        int centerY = (int) (drawingY + height/2);

        // Covers the whole square, inset by borderWidth on the left, right and bottom but not at
        // the top, and used as the bounds of the overlay icon.
        Rect vipRect = new Rect(
                centerX-width/2+borderWidth,
                centerY-height/2,
                centerX+width/2-borderWidth,
                centerY+height/2-borderWidth);

        // The avatar's size plus one border on each side; the filled circle drawn from it shows as
        // a ring of borderWidth around the avatar, which is drawn into the inset textRect.
        Rect rect = new Rect(centerX-badgeSize/2-borderWidth,
                centerY-badgeSize/2-borderWidth,
                centerX+badgeSize/2+borderWidth,
                centerY+badgeSize/2+borderWidth);


        Rect textRect = new Rect(rect.left+borderWidth,rect.top +borderWidth,
                rect.right-borderWidth,rect.bottom-borderWidth);

        // String.valueOf turns a null text into the string "null" instead of throwing.
        String text = String.valueOf(item.text);


        Rect tempTextRect = new Rect();
        Paint textPaint = createTextPaint(textSize, shadowColor);
        // getTextBounds gives the tight pixel box of the glyphs, whose width and height place the
        // text and set the pill's right edge.
        textPaint.getTextBounds(text, 0, text.length(), tempTextRect);

        // Moves the text box to start textMargin past the ring and centers it vertically on the
        // avatar; drawText later uses its bottom as the baseline.
        tempTextRect.offsetTo(rect.right + textMargin, centerY-tempTextRect.height()/2 );

        // Starts slightly left of the ring, because centerOffset exceeds the ring radius by 1dp,
        // and ends padding past the text.
        Rect bgRect = new Rect(
                centerX - centerOffset,
                centerY-centerOffset,
                rect.right + textMargin + tempTextRect.width() + padding,
                centerY+centerOffset);

        // isGuest is set from !isSelected, so unselected items show the VIP frame and skip the border
        // ring.
        boolean isVip = !item.isGuest && vipIcon!=null;

        // draw bg
        textPaint.setColor(shadowColor);
        // A radius equal to half the height makes both ends of the pill full semicircles.
        canvas.drawRoundRect(new RectF(bgRect), centerOffset, centerOffset, textPaint);

        // draw head image
        Drawable image = (Drawable) item.obj;
        // Only guest items get the black ring; non-guest items get the overlay icon instead.
        if (!isVip) {
            textPaint.setColor(borderColor);
            canvas.drawCircle(rect.left + rect.width() / 2f, rect.top + rect.width() / 2f, rect.width() / 2f, textPaint);
        }

        if (image != null) {
            image.setBounds(textRect);
            image.draw(canvas);
        }

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        canvas.drawText(text, tempTextRect.left, tempTextRect.bottom, textPaint);

        // draw vip image
        if (isVip) {
            vipIcon.setBounds(vipRect);
            vipIcon.draw(canvas);
        }
    }

    @Override
    public void measure(BaseDanmaku item, TextPaint paint, boolean fromWorkerThread) {
        // paint is the engine's shared TextPaint; setting its text size here makes the measured
        // width match the size used in drawDanmaku.
        String text = String.valueOf(item.text);

        paint.setTextSize(textSize);
        float width = paint.measureText(text);
        // Must stay in step with the bgRect right edge in drawDanmaku, or the engine will reserve
        // the wrong width and clip or overlap the pill.
        width +=this.width/2 + badgeSize/2 + borderWidth + textMargin  + padding;
        item.paintWidth  = width;

        // The height is the full 45dp square, so the overlay icon fits even though the pill itself
        // is shorter.
        item.paintHeight = this.height;
    }


}
