/*
 * An editable text item drawn on a canvas. A TextBlockLayout measures and draws the text, and this
 * class adds a centre, rotation, scale, padding, background, frame and two corner handle icons.
 * The text, size, typeface, orientation, alignment, gap and spacing setters call remeasure, which
 * rebuilds bounds as a padded rect around the origin. drawOn translates to center, rotates and
 * scales, so bounds and handle sizes are in local unscaled units. onTouch maps each touch-down
 * into that same local space to choose drag, rotate/scale, remove, double-tap or long-press
 * behaviour. Visible changes are reported through changeListener.onItemChanged.
 */
package com.beltetec.edit.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;

import com.beltetec.edit.util.ColorUtils;
import com.beltetec.edit.util.GeometryUtils;

public class TextSticker  extends Sticker implements Transformable {
    private TextBlockLayout textModel;
    private Drawable frameIcon;
    private boolean controlsVisible = false;
    /**
     * Its colour comes from updateContrastColor, and drawOn passes it to drawContent only while
     * outlineEnabled is true.
     */
    private Cursor2 outline;
    /**
     * The canvas position of the local origin. Touch offsets and menu anchors are measured from
     * it.
     */
    private PointF center;
    private Paint backgroundPaint = null;
    /**
     * Set to the contrast colour. Any value of 0 suppresses the background in drawOn.
     */
    private int backgroundColor = 0;
    private boolean showBackground = false;
    // 1 常规，2 粗体，3 斜体
    private int textStyle = 1;
    private boolean shadowEnabled = false;
    private boolean outlineEnabled = true;
    private DrawParams shadow;
    private TextPaint textPaint;
    private Drawable leftIcon;
    private Drawable rightIcon;
    /**
     * Base handle sizes, divided by scale in updateHandleSizes so the handles keep a fixed
     * on-screen size. baseWidth feeds the right handle and baseHeight the left.
     */
    private int baseWidth = 40;
    private int baseHeight = 40;
    // 触摸模式：1 拖动，2 未命中，3 旋转缩放，4 左上角按钮，5 双击，6 长按菜单
    private int touchMode = 2;
    /**
     * Set on each touch-down and cleared once the gesture is not a drag or moves more than 20 px.
     */
    private boolean longPressPending = false;
    /**
     * Touch-down position relative to center, used as the reference vector for the rotation angle.
     */
    private float downOffsetX = 0f;
    private float downOffsetY = 0f;
    /**
     * In drag mode this holds the screen point of the last applied move. In rotate/scale mode it
     * holds the down offset from center.
     */
    private float lastX = 0f;
    private float lastY = 0f;
    private float downX = 0f;
    private float downY = 0f;
    private float startRotation = 0f;
    private float startScale = 0f;
    private float touchX = 0f;
    private float touchY = 0f;
    /**
     * Time of the last touch-down that reached the tap check. It drives the 300 ms double-tap
     * window and the 1000 ms long press, and 0 means no pending tap.
     */
    private long lastTapTime = 0;
    private float rotation = 0f;
    private float scale = 1.0f;
    /**
     * Half-widths of the square hit and draw areas around the bottom-right and top-left corners,
     * in local units.
     */
    private int rightHandleSize = 40;
    private int leftHandleSize = 40;
    private int paddingX = 30;
    private int paddingY = 30;
    private DragListener<TextSticker> menuListener;
    private SelectionListener<TextSticker> changeListener;
    /**
     * Order matters here: measureContent resolves to this class's override, which measures the
     * text model and rebuilds bounds before those padded bounds are handed back to the model.
     */
    private void remeasure() {
        // 调用measureContent方法，计算文本布局宽高
        measureContent(getTextPaint(),Sticker.measureTextBounds(getTextPaint()));
        // 获取已测量控件边界
        Rect bounds = getBounds();
        // 用新尺寸设置辅助模型边界
        setBounds(
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.bottom
        );
    }
    private void moveBy(float dx, float dy) {
        setCenter(center.x + dx,center.y + dy);
    }
    private void  setCenter(float x,float y){
        center.x = x;
        center.y = y;
    }
    /**
     * White text gets a black outline and background. Any other text colour gets white.
     */
    private void updateContrastColor() {
        boolean result = ColorUtils.colorsEqual(
                getTextPaint().getColor(),
                Color.WHITE
        );
        int contrastColor = result ? Color.BLACK : Color.WHITE;
        getOutline().setColor(contrastColor);
        backgroundColor = contrastColor;
    }
    // Update handle sizes based on scale
    private void updateHandleSizes() {
        // At scale 2 a base of 40 gives 20 local units, which the canvas scale draws back at 40
        // px. At scale 0.5 it gives 80.
        rightHandleSize = (int)(baseWidth / scale);
        leftHandleSize = (int)(baseHeight / scale);
    }
    /**
     * Returns false and leaves rotation unchanged for NaN. Angles within 9 degrees of a multiple
     * of 90 snap to it. For example, -85 becomes 275, then 3.056 quadrants, rounding to 3 with a
     * gap of 0.056, giving 270. By contrast, 130 gives 1.444 and is kept as is.
     */
    private boolean applyRotation(float newRotation) {
        // 如果新旋转角度不是一个数字（即无效值），则不应用旋转
        if (!Float.isNaN(newRotation)) {
            // 如果新旋转角度小于0，则加上360度，使新旋转角度变为正数
            if (newRotation < 0) {
                newRotation += 360;
            }
            // 计算新旋转角度相当于多少个90度
            float deltaRotation = (newRotation / 90f);
            // 四舍五入到最近的90度倍数
            int nearestQuadrant = (int) (0.5f + deltaRotation);
            // 如果与最近的90度倍数相差小于0.1，则吸附到该角度
            if (Math.abs(deltaRotation - nearestQuadrant) < 0.1) {
                rotation = nearestQuadrant * 90;
            } else {
                rotation = newRotation;
            }
            return true;
        }
        return false;
    }
    /**
     * Halves are rounded half up, so a text width of 101 gives a half of 51. With paddingX 30 that
     * makes the rect run from -81 to 81.
     */
    private void updateBoundsRect() {
        Rect rect = getBounds();
        int halfWidth = (int) (textModel.getTextBoundsWidth() / 2f + 0.5f);
        int halfHeight = (int) (textModel.getTextBoundsHeight() / 2f + 0.5f);
        rect.set(
                -halfWidth - paddingX, -halfHeight - paddingY,
                halfWidth + paddingX, halfHeight + paddingY
        );
    }
    /**
     * False until the first remeasure, since bounds starts empty, so drawOn draws nothing before
     * then.
     */
    private boolean hasBounds() {
        return bounds != null && bounds.width() > 0 && bounds.height() > 0;
    }
    /**
     * Takes the touch offset from center. The double-tap check comes first: a second down within
     * 300 ms returns 5 and resets lastTapTime, so a third tap starts fresh.
     */
    private int hitTest(float touchX, float touchY) {
        long now = System.currentTimeMillis();
        if (now - lastTapTime < 300) {
            lastTapTime = 0;
            return 5;
        }
        lastTapTime = now;
        final double angleRad = GeometryUtils.toRadians(-rotation);
        // Rotating by -rotation and dividing by scale undoes drawOn's transform, putting the point
        // in the same space as bounds.
        double x = GeometryUtils.rotateX(touchX, touchY, 0, 0, angleRad) / scale;
        double y = GeometryUtils.rotateY(touchX, touchY, 0, 0, angleRad) / scale;

        // The top-left handle is tested before the bottom-right one and before the rect. A point
        // in either corner square therefore wins even when it lies inside bounds.
        if (bounds != null && Math.abs(x - bounds.left) < leftHandleSize && Math.abs(y - bounds.top) < leftHandleSize) {
            return 4;
        }
        if (bounds != null && Math.abs(x - bounds.right) < rightHandleSize && Math.abs(y - bounds.bottom) < rightHandleSize) {
            return 3;
        }
        if (!GeometryUtils.isPointInRect(x, y, bounds)) {
            return 2;
        }
        return 1;
    }
    /**
     * Any visual change is reported through onItemChanged of the change listener.
     */
    public void notifyChanged() {
        if (this.changeListener != null) {
            this.changeListener.onItemChanged(this);
        }
    }

    /**
     * getTextPaint first creates the paint with defaults, then colour and size are overridden.
     * Contrast is recomputed because the colour may have changed.
     */
    public TextSticker(SelectionListener listener, Drawable rightIcon, Drawable leftIcon, Drawable frameIcon, float textSize, int textColor) {
        this.changeListener = listener;
        this.rightIcon = rightIcon;
        this.leftIcon = leftIcon;
        this.frameIcon = frameIcon;
        this.textModel = new TextBlockLayout();
        this.center = new PointF();
        TextPaint paint = getTextPaint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        updateContrastColor();
    }

    public boolean isShowBackground() {
        return showBackground;
    }
    public boolean isShadowEnabled(){
        return shadowEnabled;
    }
    public boolean isOutlineEnabled(){
        return outlineEnabled;
    }
    /**
     * Actions other than DOWN, UP and MOVE fall through to the final mode check.
     */
    public boolean onTouch(MotionEvent event) {
        // ACTION_DOWN is handled in the outer else branch, ACTION_UP in the inner else branch, and
        // ACTION_MOVE here.
        touchX = event.getX();
        touchY = event.getY();
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // The current offset from center, compared against downOffsetX and downOffsetY
                    // for rotate/scale.
                    float dx = touchX - center.x;
                    float dy = touchY - center.y;
                    if (touchMode == 1) {
                        float offsetX = touchX - lastX;
                        float offsetY = touchY - lastY;

                        Log.i("TAG_TEXT", offsetX+":"+offsetY);
                        // lastX and lastY advance only when a move is applied, so every drag step
                        // is measured from the last applied point.
                        if (offsetX != 0 || offsetY != 0) {
                            moveBy(offsetX, offsetY);
                            lastX = touchX;
                            lastY = touchY;
                            notifyChanged();
                        }
                    } else if (touchMode == 3) {
                        // The angle swept since touch-down is added to startRotation, so rotation
                        // follows the gesture rather than accumulating per event.
                        double angle = GeometryUtils.angleBetween(dx, dy, downOffsetX, downOffsetY, 0, 0);
                        applyRotation((float) GeometryUtils.toDegrees(angle) + startRotation);
                        // In this mode lastX and lastY still hold the down offset, so the ratio is
                        // taken against the touch-down vector. The result is floored at a scale of
                        // 0.2.
                        float ratio = GeometryUtils.distanceRatio(0, 0, dx, dy, lastX, lastY);
                        if (adjustScale(Math.max(startScale * ratio, 0.2f))) {
                            notifyChanged();
                        }

                    }
                    if (!(touchMode == 6)) {
                        // The long press can fire only once per gesture, because touchMode 6 skips
                        // this block afterwards.
                        if (longPressPending && (touchMode != 1 || GeometryUtils.length(touchX - downX, touchY - downY) > 20)) {//非拖动或移动距离超出阈值
                            longPressPending = false;//取消长按之后执行的操作
                        }
                        // The press is checked only on MOVE events. It needs a drag-mode touch
                        // held within 20 px for over 1000 ms. The menu anchor is centre x and
                        // centre y minus half the scaled height, the unrotated top edge.
                        if ((longPressPending) && (touchMode != 5) && (System.currentTimeMillis() - lastTapTime > 1000) && menuListener != null) {
                            touchMode = 6;
                            menuListener.onDragEnd(TextSticker.this, center.x, center.y - getBounds().height() * scale / 2f);
                        }
                    }
                }
            } else {
                // touchMode is kept on UP, so the return value below still follows the gesture's
                // mode.
                downOffsetX = 0;
                downOffsetY = 0;
                lastX = 0;
                lastY = 0;
            }
        } else {
            float dx = touchX - center.x;
            downOffsetX = dx;
            float dy = touchY - center.y;
            downOffsetY = dy;
            startRotation = rotation;
            startScale = scale;
            downX = touchX;
            downY = touchY;
            longPressPending = true;
            // Offsets from center are passed, not screen coordinates, as hitTest expects.
            touchMode = hitTest(dx, dy);
            // A touch on the top-left handle asks the listener to remove the item. Later MOVE
            // events in mode 4 do nothing.
            if (touchMode == 4 && changeListener != null) {
                changeListener.onItemRemoved(this);
            } else if (touchMode == 3) {
                lastX = downOffsetX;
                lastY = downOffsetY;
            } else if (touchMode == 1) {
                lastX = touchX;
                lastY = touchY;
            } else if (touchMode == 5 && menuListener != null) {
                // A double tap opens the menu at the same anchor that the long press uses.
                menuListener.onDragStart(TextSticker.this, center.x, center.y - getBounds().height() * scale / 2f);
            }
        }
        // Misses return false so the event can go elsewhere. lastTapTime is reset so that a miss
        // does not count toward a double tap.
        if (touchMode == 2) {
            lastTapTime = 0;
            return false;
        }
        return true;
    }
    public void setControlsVisible(boolean visible) {
        if (changeControlsVisible(visible)) {
            notifyChanged();
        }
    }
    /**
     * Changes the flag without notifying and returns true only on a real change.
     * setControlsVisible builds on this to notify.
     */
    public boolean changeControlsVisible(boolean visible) {
        if (controlsVisible != visible) {
            controlsVisible = visible;
            return true;
        }
        return false;
    }
    public void setShowBackground(boolean showBackground) {
        if (this.showBackground != showBackground) {
            this.showBackground = showBackground;
            notifyChanged();
        }
    }
    public void setShadowEnabled(boolean enable) {
        if (shadowEnabled != enable) {
            shadowEnabled = enable;
            // Enabling applies a fixed shadow through setShadow, which notifies. Disabling clears
            // the paint's shadow layer directly.
            if (shadowEnabled) {
                setShadow(Color.parseColor("#c0000000"),1f, 3f,3f);
            } else {
                getTextPaint().clearShadowLayer();
                notifyChanged();
            }
        }
    }

    public void setMenuListener(DragListener<TextSticker> listener){
        menuListener = listener;
    }
    /**
     * The first two arguments become base handle sizes, not padding. The new padding takes effect
     * only at the next remeasure.
     */
    public void setPadding(int dx,int dy,int x,int y) {
        baseWidth = dx;
        baseHeight = dy;
        paddingX = x;
        paddingY = y;
        updateHandleSizes();
    }
    public void setShadow(int color,float radius,float dx,float dy){
        // The DrawParams object is created once and reused for later calls.
        if(shadow == null){
            shadow = new DrawParams();
        }
        shadow.setColor(color);
        shadow.setRadius(radius);
        shadow.setDx(dx);
        shadow.setDy(dy);
        notifyChanged();
    }
    /**
     * flag 0: 下划线; 其他值: 以该颜色描边
     */
    public void setFlag(boolean set, int flag) {
        if (flag == 0) {
            TextPaint paint = getTextPaint();
            paint.setFlags(set ? paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG : paint.getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            notifyChanged();
        } else {
            // Any non-zero flag toggles the outline. The outline's colour stays the contrast
            // colour.
            setOutlineEnabled(set, flag);
        }
    }

    public void setOutlineEnabled(boolean enable, int color){
        if(outlineEnabled != enable){
            outlineEnabled = enable;
            notifyChanged();
        }
    }
    public void setText(String text) {
        // The model reports whether the value changed, and only then are the layout remeasured and
        // listeners notified. The other model-backed setters follow the same pattern.
        if(textModel.setText(text)){
            remeasure();
            notifyChanged();
        }
    }
    public void setOrientation(int orientation) {
        if(textModel.setOrientation(orientation)){
            remeasure();
            notifyChanged();
        }
    }
    public void setTextColor(int color){
        if(color != getTextPaint().getColor()){
            getTextPaint().setColor(color);
            // The outline and background contrast colour follow the new text colour.
            updateContrastColor();
            notifyChanged();
        }
    }
    public void setAlignment(int alignment) {
        if(textModel.setAlignment(alignment)){
            remeasure();
            notifyChanged();
        }
    }

    public void setLineGap(float gap) {
        // The gap is truncated to an int, so 2.7 becomes 2.
        if( textModel.setGap((int)gap)){
            remeasure();
            notifyChanged();
        }
    }

    /**
     * Placement goes to the text model, so this.bounds keeps the padded rect built by
     * updateBoundsRect.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // 重载setBounds方法，将参数left，top，right，bottom传给textModel的setBounds方法。
        textModel.setBounds(left, top, right, bottom);
    }
    public void setTextSize(float size){
        if(size != getTextPaint().getTextSize()){
            getTextPaint().setTextSize(size);
            remeasure();
            notifyChanged();
        }
    }
    public void setSpacing(int spacing) {
        if(textModel.setSpacing(spacing)){
            remeasure();
            notifyChanged();
        }
    }
    public void setTextStyle(int textStyle) {
        if (textStyle != this.textStyle) {
            this.textStyle = textStyle;
            // Style 3 fakes italic with a skew of -0.5 and no bold, style 2 uses fake bold, and
            // style 1 clears both. Any other value is stored and notified without touching the
            // paint.
            if (this.textStyle == 3) {
                this.getTextPaint().setFakeBoldText(false);
                this.getTextPaint().setTextSkewX(-0.5f);
            } else if (this.textStyle == 2) {
                this.getTextPaint().setFakeBoldText(true);
                this.getTextPaint().setTextSkewX(0f);
            } else if (this.textStyle == 1) {
                this.getTextPaint().setFakeBoldText(false);
                this.getTextPaint().setTextSkewX(0f);
            }
            notifyChanged();
        }
    }
    /**
     * Does not notify, so the caller must trigger a redraw itself.
     */
    @Override
    public void moveTo(float x, float y) {
        this.center.x = x;
        this.center.y = y;
    }
    public void setTypeface(Typeface typeface) {
        // Typefaces are compared by reference.
        if (getTextPaint().getTypeface() != typeface) {
            getTextPaint().setTypeface(typeface);
            remeasure();
            notifyChanged();
        }
    }
    @Override
    public boolean adjustScale(float scaleMul) {
        // Updates the handle sizes but does not notify; onTouch notifies when this returns true.
        if (scaleMul != scale) {
            scale = scaleMul;
            updateHandleSizes();
            return true;
        }
        return false;
    }
    @Override
    public void drawOn(Canvas canvas, int view_width, int view_height) {
        if(hasBounds()) {
            Rect bounds = getBounds();
            // The count is taken before save, so restoreToCount undoes the translate, rotate and
            // scale.
            int count = canvas.getSaveCount();
            canvas.save();
            canvas.translate(center.x, center.y);
            canvas.rotate(rotation, 0, 0);
            canvas.scale(scale, scale);
            // Layers are drawn in order: background, frame, text, then handles, so the handles sit
            // on top of the text.
            if (showBackground && backgroundColor != 0) {
                Paint backgroundPaintLocal = getBackgroundPaint();
                backgroundPaintLocal.setColor(backgroundColor);
                canvas.drawRect(bounds, backgroundPaintLocal);
            }
            if (frameIcon != null && controlsVisible) {
                frameIcon.setBounds(bounds);
                frameIcon.draw(canvas);
            }
            final TextPaint textPaint = getTextPaint();
            final Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
            // Passing (descent + ascent) / 2 as textOffset centres glyphs vertically. Outline and
            // shadow are passed only while they are enabled.
            drawContent(canvas, textPaint, (metrics.descent + metrics.ascent) / 2.0f, isOutlineEnabled() ? outline : null, isShadowEnabled()?shadow:null);

            if (rightIcon != null && controlsVisible) {
                int right = bounds.right;
                int bottom = bounds.bottom;
                // Each icon spans the handle size on every side of its corner, the same square
                // that hitTest accepts.
                rightIcon.setBounds(
                        right - rightHandleSize, bottom - rightHandleSize,
                        right + rightHandleSize, bottom + rightHandleSize
                );
                rightIcon.draw(canvas);
            }
            if (leftIcon != null && controlsVisible) {
                int left = bounds.left;
                int top = bounds.top;
                leftIcon.setBounds(
                        left - leftHandleSize, top - leftHandleSize,
                        left + leftHandleSize, top + leftHandleSize
                );
                leftIcon.draw(canvas);
            }
            canvas.restoreToCount(count);
        }
    }
    @Override
    public PointF getCenter() {
        return center;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void measureContent(Paint textPaint, Rect bounds) {
        textModel.measureContent(textPaint, bounds);
        updateBoundsRect();
    }

    @Override
    public void drawContent(Canvas canvas, Paint textPaint, float textOffset, Cursor2 outline, DrawParams shadow) {
        textModel.drawContent(canvas, textPaint, textOffset, outline, shadow);
    }
    public void adjustAlpha(boolean increase){
        int mulAlpha = 10;
        int old_alpha = getTextPaint().getAlpha();
        int new_alpha = old_alpha + (increase ? mulAlpha : -mulAlpha);
        // Alpha moves in steps of 10, clamped to 60..255. For example, 65 decreased gives 55,
        // which is clamped to 60. At 60, a further decrease changes nothing and does not notify.
        new_alpha  = Math.max(Math.min(new_alpha, 255), 60);

        if(old_alpha != new_alpha){
            getTextPaint().setAlpha(new_alpha);
            notifyChanged();
        }

    }
    public void adjustLineGap(boolean increase) {
        int mulWidth = 1;
        // Steps the gap by 1 through setLineGap, which remeasures only if the model accepts the
        // change.
        setLineGap((float)(textModel.getGap() + (increase ? mulWidth : -mulWidth)));
    }

    public void adjustSpacing(boolean increase) {
        int mulHeight = 1;
        // Steps spacing by 1 through setSpacing, with the same change check.
        setSpacing(textModel.getSpacing() + (increase ? mulHeight : -mulHeight));
    }

    public Paint getBackgroundPaint() {
        // Created on first use. drawOn sets its colour before every background draw.
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(backgroundColor);
        }
        return backgroundPaint;
    }

    public TextPaint getTextPaint() {
        // Created with defaults on first use. updateContrastColor runs after the field is
        // assigned, so its own call to getTextPaint returns this new paint instead of recursing.
        if (this.textPaint == null) {
            this.textPaint = new TextPaint();
            this.textPaint.setTextSize(40.0f);
            this.textPaint.setTypeface(Typeface.DEFAULT);
            this.textPaint.setAntiAlias(true);
            this.textPaint.setColor(Color.WHITE);
            updateContrastColor();
        }
        return this.textPaint;
    }

    public Cursor2 getOutline() {
        // Created on first use, so updateContrastColor can colour it even before the first draw.
        if (this.outline == null) {
            this.outline = new Cursor2();
        }
        return this.outline;
    }

    // Getters delegating to the text layout model
    public String getText() {
        return textModel.getText();
    }

    public int getOrientation() {
        return textModel.getOrientation();
    }

    public int getAlignment() {
        return textModel.getAlignment();
    }

}
