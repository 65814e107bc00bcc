/* Stand-in for WheelPicker (cn.qqtheme.framework), which no registry serves: the members this app calls, written from its callers. */
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected one in the middle between two divider lines, offset items
 * above and below it; dragging turns the wheel, and on release the listeners hear of the item
 * that stands in the middle.
 */
public class WheelView extends View {

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    public interface OnWheelListener {
        void onWheeled(boolean isUserScroll, int index, String item);
    }

    /** The lines around the selected item. */
    public static class DividerConfig {
        boolean visible = true;
        boolean shadowVisible;
        int color = 0xFF83CDE6;
        int alpha = 220;
        float ratio = 0.1f;

        public DividerConfig setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public DividerConfig setShadowVisible(boolean shadowVisible) {
            this.shadowVisible = shadowVisible;
            return this;
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        /** The share of the width left free at each end of a line. */
        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex;
    private int offset = 3;
    private float lineSpaceMultiplier = 2f;
    private int textPadding;
    private int textColorNormal = 0xFFBBBBBB;
    private int textColorFocus = 0xFF0288CE;
    private boolean cycleDisable = true;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectListener onItemSelectListener;
    private OnWheelListener onWheelListener;
    private float downY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(16);
    }

    public void setItems(List<?> list, int index) {
        items.clear();
        if (list != null) {
            for (Object o : list) {
                items.add(String.valueOf(o));
            }
        }
        setSelectedIndex(index);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(items.size() - 1, index));
        invalidate();
    }

    public void setTextSize(float sp) {
        paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setTextColor(int normal, int focus) {
        textColorNormal = normal;
        textColorFocus = focus;
        invalidate();
    }

    public void setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
        requestLayout();
    }

    public void setTextPadding(int padding) {
        textPadding = padding;
    }

    public void setOffset(int offset) {
        this.offset = Math.max(1, offset);
        requestLayout();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config == null ? new DividerConfig().setVisible(false) : config;
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    private float itemHeight() {
        return paint.getTextSize() * lineSpaceMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * (offset * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centre = getHeight() / 2f;
        int shift = Math.round(dragOffset / h);
        for (int k = -offset - 1; k <= offset + 1; k++) {
            int index = selectedIndex - shift + k;
            if (!cycleDisable && !items.isEmpty()) {
                index = ((index % items.size()) + items.size()) % items.size();
            }
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centre + k * h + (dragOffset - shift * h);
            paint.setColor(k == 0 ? textColorFocus : textColorNormal);
            String text = items.get(index);
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2f, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
        if (dividerConfig.visible) {
            Paint line = new Paint();
            line.setColor(dividerConfig.color);
            line.setAlpha(dividerConfig.alpha);
            float l = getWidth() * dividerConfig.ratio;
            canvas.drawLine(l, centre - h / 2, getWidth() - l, centre - h / 2, line);
            canvas.drawLine(l, centre + h / 2, getWidth() - l, centre + h / 2, line);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            // On release this stub snaps straight to the nearest item and tells the listeners at
            // once; the library's wheel keeps turning with the fling and settles on an item
            // afterwards.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int shift = Math.round(dragOffset / itemHeight());
                dragOffset = 0;
                int index = selectedIndex - shift;
                if (!cycleDisable && !items.isEmpty()) {
                    index = ((index % items.size()) + items.size()) % items.size();
                }
                setSelectedIndex(index);
                if (!items.isEmpty()) {
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onSelected(selectedIndex);
                    }
                    if (onWheelListener != null) {
                        onWheelListener.onWheeled(true, selectedIndex, items.get(selectedIndex));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
