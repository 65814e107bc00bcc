/* Stand-in for ratingstar (com.idlestar.ratingstar), which no registry serves: the members this app calls, written from its callers. */
package com.idlestar.ratingstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Five stars, filled up to the rating (0..5, in halves); a touch sets the rating. */
public class RatingStarView extends View {
    private static final int STARS = 5;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0xFFFFB300);
        empty.setColor(0xFFDDDDDD);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, Math.round(rating * 2) / 2f));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        float r = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < STARS; i++) {
            star.reset();
            for (int k = 0; k < 10; k++) {
                double angle = Math.PI / 2 + k * Math.PI / 5;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = cell * i + cell / 2 + (float) (rr * Math.cos(angle));
                float y = getHeight() / 2f - (float) (rr * Math.sin(angle));
                if (k == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            canvas.drawPath(star, rating >= i + 0.5f ? fill : empty);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setRating((float) Math.ceil(event.getX() / (getWidth() / (float) STARS)));
        }
        return true;
    }
}
