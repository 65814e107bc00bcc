/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves for the support library: the members this app calls, written from its callers. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A plain header or footer: a dot in the first scheme colour on the background colour. */
public class SimpleHeaderView extends View implements RefreshHeader, RefreshFooter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleHeaderView(Context context) {
        super(context);
        paint.setColor(0xFF888888);
    }

    @Override
    public View getView() {
        return this;
    }

    /** The first colour is the background, the second (if any) the dot's. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            paint.setColor(colors[1]);
        }
        invalidate();
    }

    public SimpleHeaderView setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
            invalidate();
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 6f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
