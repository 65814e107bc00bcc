// Stand-in for the danmaku view library (DanmakuFlameMaster), which no registry serves: a view that scrolls
// the added items from right to left, one row each in turn, drawn through the context's cache stuffer.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Scrolls each item across in a fixed 4000 ms scaled by scrollSpeedFactor. It puts items in rows 0
 * to n-1 in turn, where n comes from maximumLines under key 1 or else is 3, and it does no
 * collision check. The library instead lays items out to avoid overlap.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION = 4000;

    private final List<BaseDanmaku> items = new ArrayList<>();
    private final List<BaseDanmaku> shown = new ArrayList<>();
    private final java.util.Map<BaseDanmaku, Integer> rowOf = new java.util.HashMap<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();
    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long baseTime;
    private long pausedAt;
    private int nextRow;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        if (parser != null) {
            IDanmakus first = parser.getDanmakus();
            // Adds only the first item the parser returns, where the library loads all of them.
            if (first != null && first.size() > 0) addDanmaku(first.first());
        }
        prepared = true;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.prepared();
                }
            });
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void start() {
        baseTime = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        invalidate();
    }

    @Override
    public void pause() {
        if (!paused) {
            paused = true;
            pausedAt = getCurrentTime();
        }
    }

    @Override
    public void resume() {
        if (paused) {
            paused = false;
            baseTime = SystemClock.uptimeMillis() - pausedAt;
            invalidate();
        }
    }

    @Override
    public void stop() {
        started = false;
        items.clear();
        invalidate();
    }

    @Override
    public void release() {
        stop();
        prepared = false;
        if (config != null && config.cacheStuffer != null) config.cacheStuffer.clearCaches();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) return;
        items.add(item);
        invalidate();
    }

    @Override
    public void clearDanmakusOnScreen() {
        for (BaseDanmaku item : shown) release(item);
        items.removeAll(shown);
        shown.clear();
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        if (!started) return 0;
        return paused ? pausedAt : SystemClock.uptimeMillis() - baseTime;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    private void release(BaseDanmaku item) {
        if (config != null && config.cacheStufferProxy != null) config.cacheStufferProxy.releaseResource(item);
    }

    private float duration() {
        float factor = config == null || config.scrollSpeedFactor <= 0 ? 1 : config.scrollSpeedFactor;
        return DURATION * factor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) return;
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) callback.updateTimer(timer);
        int rows = 3;
        if (config != null && config.maximumLines.get(1) != null) rows = Math.max(1, config.maximumLines.get(1));
        Iterator<BaseDanmaku> it = items.iterator();
        while (it.hasNext()) {
            BaseDanmaku item = it.next();
            long elapsed = now - item.getTime();
            if (elapsed < 0) continue;
            if (!shown.contains(item)) {
                if (config != null && config.cacheStufferProxy != null) config.cacheStufferProxy.prepareDrawing(item, false);
                if (item.textSize > 0) paint.setTextSize(item.textSize);
                if (config != null && config.cacheStuffer != null) {
                    config.cacheStuffer.measure(item, paint, false);
                } else {
                    item.paintWidth = paint.measureText(String.valueOf(item.text));
                    item.paintHeight = paint.getTextSize() + item.padding * 2;
                }
                rowOf.put(item, nextRow++ % rows);
                shown.add(item);
                if (callback != null) callback.danmakuShown(item);
            }
            float left = getWidth() - (getWidth() + item.paintWidth) * elapsed / duration();
            if (left + item.paintWidth < 0) {
                shown.remove(item);
                rowOf.remove(item);
                it.remove();
                release(item);
                continue;
            }
            float top = rowOf.get(item) * Math.max(item.paintHeight, 1);
            item.layout(left, top);
            if (config != null && config.cacheStuffer != null) {
                config.cacheStuffer.drawDanmaku(item, canvas, left, top, false, displayerConfig);
            } else {
                paint.setColor(item.textColor);
                canvas.drawText(String.valueOf(item.text), left, top + paint.getTextSize(), paint);
            }
        }
        if (items.isEmpty()) {
            if (callback != null) callback.drawingFinished();
        } else if (!paused) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            Danmakus hit = new Danmakus();
            long now = getCurrentTime();
            for (BaseDanmaku item : shown) {
                float left = getWidth() - (getWidth() + item.paintWidth) * (now - item.getTime()) / duration();
                // The hit test compares only x with the item's span, while the library also checks
                // that the touch falls within the item's height.
                if (event.getX() >= left && event.getX() <= left + item.paintWidth) hit.addItem(item);
            }
            if (!hit.isEmpty()) return clickListener.onDanmakuClick(hit);
            if (clickListener.onViewClick(this)) return true;
        }
        return super.onTouchEvent(event);
    }
}
