/*
 * Shows an image with a stack of text stickers on top and composes them into a saved JPEG. Each
 * onDraw draws the image, refreshes imageRect from the image matrix, then draws every sticker in
 * list order, so later ones cover earlier ones. A touch-down hit-tests stickers from the top and
 * makes the hit one current; while one is current it gets every touch event, otherwise the base
 * view does. Most setters forward to the current sticker and do nothing without one. Export needs
 * a source file and a prior draw, crops the source to the visible area and draws the stickers onto
 * it.
 */
package com.beltetec.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.beltetec.edit.R;
import com.beltetec.edit.layout.DragListener;
import com.beltetec.edit.layout.SelectionListener;
import com.beltetec.edit.layout.TextSticker;
import com.beltetec.edit.util.BitmapUtils;
import com.beltetec.czklibrary.util.ui.DensityUtil;

import com.beltetec.librxjava.TwoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DrawTextExtendImageView extends BaseImageView
    implements SelectionListener<TextSticker> {

    /**
     * Copy-on-write, so loops that iterate it see a fixed snapshot even if a sticker is removed
     * meanwhile.
     */
    private List<TextSticker> textItems;
    /**
     * The selected sticker; its controls are visible and it receives touch events after a down
     * that hit it.
     */
    private TextSticker currentTextItem;
    private File sourceFile;
    private OnBusinessListener businessListener;
    private DragListener<TextSticker> textClickListener;
    /**
     * Null until the first onDraw. It holds the image's on-screen bounds in view coordinates,
     * without the mirror applied in BaseImageView.onDraw.
     */
    private Rect imageRect;

    /**
     * Field defaults only; initView replaces these sizes with dp-based pixel values.
     */
    private int textSize = 40;
    private int paddingX = 40;
    private int paddingY = 40;
    private int offsetX = 30;
    private int offsetY = 30;
    private int textColor = 0xFFFFFFFF;
    private Drawable deleteIcon, scaleIcon,backgroundDrawable;

    public DrawTextExtendImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public DrawTextExtendImageView(Context context,
        @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DrawTextExtendImageView(Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    private void initView(Context context, AttributeSet attrs) {
        textItems = new CopyOnWriteArrayList<>();
        currentTextItem = null;
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.edit_delete);
        scaleIcon = ContextCompat.getDrawable(context, R.drawable.edit_scale);
        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.edit_draw_bg);

        textSize = DensityUtil.dp2px(context,30);
        paddingX = DensityUtil.dp2px(context,13);
        paddingY = DensityUtil.dp2px(context,13);
        offsetX = DensityUtil.dp2px(context,8);
        offsetY = DensityUtil.dp2px(context,10);
        textColor = 0xFFFFFFFF;
    }

    /**
     * Maps the drawable bounds through the matrix translation and scale only, adding 0.5 to each
     * edge before truncating. Example: translation 100,50, scale 2 and bounds 400 by 300 give
     * 100,50 to 900,650. Without a drawable the rectangle becomes empty.
     */
    private void updateImageRect() {
        if (imageRect == null) {
            imageRect = new Rect();
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            float[] values = new float[9];
            Matrix m = getImageMatrix();
            m.getValues(values);
            Rect imgRect = drawable.getBounds();
            imageRect = new Rect((int) (values[Matrix.MTRANS_X] + 0.5f),
                (int) (values[Matrix.MTRANS_Y] + 0.5f),
                (int) (values[Matrix.MTRANS_X] + imgRect.width() * values[Matrix.MSCALE_X] + 0.5f),
                (int) (values[Matrix.MTRANS_Y] + imgRect.height() * values[Matrix.MSCALE_Y] + 0.5f));
        } else {
            imageRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            // Clearing the selection first means a down that hits no sticker leaves nothing
            // selected and falls through to the base view.
            setTextDrawer(null);
            // Walks from the end so the sticker drawn last, on top, is tested first.
            for (int i = textItems.size() - 1; i > -1; i--) {
                TextSticker txt = textItems.get(i);
                if (txt.onTouch(event)){
                    // A touch on its delete control has removed the sticker, which stays unselected.
                    if (textItems.contains(txt)) {
                        setTextDrawer(txt);
                    }
                    return true;
                }
            }
        }
        // Any other event goes only to the current sticker, bypassing the base view's handling.
        if (currentTextItem != null) {
            return currentTextItem.onTouch(event);
        }

        return super.dispatchTouchEvent(event);
    }

    public void addTextItem() {
        TextSticker item = new TextSticker(this, scaleIcon, deleteIcon, backgroundDrawable, textSize, textColor);
        item.setPadding(paddingX, paddingY, offsetY, offsetX);
        // Centred in the view; before layout the size is 0, so the sticker starts at 0,0.
        item.moveTo(getWidth() / 2, getHeight() / 2);
        item.setText("双击编辑");
        item.setMenuListener(textClickListener);
        textItems.add(item);
        // The new sticker becomes current, showing its controls and notifying the business
        // listener.
        setTextDrawer(item);
    }

    /**
     * 获取仅带文字的图片
     * @return bitmap
     */
    public Bitmap getTextDrawable() {
        // Returns null with no stickers. Otherwise it returns a view-sized ARGB bitmap, initially
        // transparent, with only the stickers drawn on it. The view must be laid out, since
        // Bitmap.createBitmap rejects a zero size.
        if (textItems.isEmpty()) {
            return null;
        }
        int w = this.getWidth();
        int h = this.getHeight();
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = BitmapUtils.createCanvas(bm, true);
        for (TextSticker txt : textItems) {
            if (txt != null) {
                txt.drawOn(canvas, w, h);
            }
        }
        return bm;
    }

    public TextSticker getTextDrawer() {
        return currentTextItem;
    }

    public void adjustAlpha(boolean increase) {
        if (currentTextItem != null) {
            currentTextItem.adjustAlpha(increase);
        }
    }

    public void adjustLineGap(boolean increase) {
        if (currentTextItem != null) {
            currentTextItem.adjustLineGap(increase);
        }
    }

    public void adjustSpacing(boolean increase) {
        if (currentTextItem != null) {
            currentTextItem.adjustSpacing(increase);
        }

    }

    public void addTextItemIfEmpty() {
        if (textItems.size() == 0) {
            addTextItem();
        }
    }

    /**
     * 合成图片
     * @param file 背景图
     * @param savePath 保存路径
     */
    public File composeImage(File file, final String savePath) {
        // imageRect is null until the view has drawn once, so composing before that throws.
        if(file==null||imageRect==null){
            throw new RuntimeException("未获取到图片的相关参数信息");
        }
        if(textItems.isEmpty()){
            throw new RuntimeException("请先添加文字特效");
        }

        final int bgWidth = imageRect.width();
        final int bgHeight = imageRect.height();
        int bgTop = imageRect.top;
        int bgLeft = imageRect.left;

        int leftMargin = bgLeft;
        // When mirrored, the image's left edge on screen is the mirror of imageRect's right edge.
        // Example: a 1000 wide view with imageRect left 50 and width 800 gives -800 + 1000 - 50 =
        // 150.
        if (scaleX < 0) {
            leftMargin = -bgWidth + getWidth() - bgLeft;
        }

        int topMargin = bgTop;
        if (scaleY < 0) {
            topMargin = -bgHeight + getHeight() - bgTop;
        }

        // The part of the image the view shows: from the later of the view's and the image's
        // left (top) edge to the earlier of their right (bottom) edges. Example: a 1000 wide view
        // over an 800 wide image at 100 shows all 800 from 100.
        final int shownLeft = Math.max(0, leftMargin);
        final int shownTop = Math.max(0, topMargin);
        final int shownWidth = Math.min(getWidth(), leftMargin + bgWidth) - shownLeft;
        final int shownHeight = Math.min(getHeight(), topMargin + bgHeight) - shownTop;

        // That part as offsets into the displayed image and fractions of its size, for cropping
        // the source to the visible area.
        final float cropStartX = shownLeft - leftMargin;
        final float cropStartY = shownTop - topMargin;
        // Example: a 1000 wide view over a 1400 wide image starting at -200 gives shownLeft 0,
        // shownWidth 1000 and cropStartX 200. The crop then starts at 200/1400 of the width and
        // spans 1000/1400 of it.
        final float xOld = shownWidth * 1f / bgWidth;
        final float yOld = shownHeight * 1f / bgHeight;

        Bitmap bitmap = BitmapUtils.decodeFile(file.getAbsolutePath());

        // Only when mirrored is the decoded source passed to scaleBitmap, with the same factors
        // onDraw applies to the canvas. The crop fractions below are measured on that mirrored
        // display.
        if (scaleX != 1 || scaleY != 1) {
            bitmap = BitmapUtils.scaleBitmap(bitmap, scaleX, scaleY, false);
        }

        //裁剪
        Bitmap newBitmap = BitmapUtils.cropByRatio(bitmap, cropStartX / bgWidth, cropStartY / bgHeight,  xOld, yOld, false);

        // Stickers are laid on the crop together with the shown area's left, top and width, the
        // view-space values the crop was cut from.
        bitmap = BitmapUtils.drawItems(newBitmap, textItems, shownLeft, shownTop, shownWidth, true);

        return BitmapUtils.saveJpeg(bitmap, savePath, true);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Refreshed after the base draw so it matches this frame's matrix; composeImage and
        // alignText read it.
        updateImageRect();

        List<TextSticker> drawers = textItems;
        for (TextSticker txt : drawers) {
            if (txt != null) {
                txt.drawOn(canvas, getWidth(), getHeight());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onItemRemoved(TextSticker item) {
        // remove returns false for a sticker not in the list, so nothing is redrawn.
        // dispatchTouchEvent checks membership after a hit to see whether this ran.
        if (textItems.remove(item)) {
            invalidate();
        }
    }

    @Override
    public void onItemChanged(TextSticker item) {
        invalidate();
    }

    public void setBackgroundEnabled(boolean enabled) {
        if (currentTextItem != null) {
            currentTextItem.setShowBackground(enabled);
        }
    }

    public void setShadowEnabled(boolean enabled) {
        if (currentTextItem != null) {
            currentTextItem.setShadowEnabled(enabled);
        }
    }

    public void setUnderlineEnabled(boolean has) {
        if (currentTextItem != null) {
            currentTextItem.setFlag(has, 0);
        }
    }

    /**
     * @param savePath 保存的路径
     */
    public Observable<File> exportImageAsync(File file,
        String savePath) {

        // Set directly rather than through setTextDrawer, so the business listener is not told of
        // the deselection.
        if (currentTextItem != null) {
            currentTextItem.changeControlsVisible(false);
            currentTextItem = null;
        }

        // The compose work runs off the calling thread on the scheduler passed to subscribeOn.
        return Observable.create(new TwoArgSubscribe<File, File, String>(file, savePath) {
            @Override
            public File compute(File file, String savePath) throws Exception {
                // Runs on an io thread. Through exportImageFromFile it also replaces the
                // sourceFile set by setFile.
                return exportImageFromFile( file, savePath);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 设置源图片，并导出
     * @param file 源文件
     * @param savePath 保存路径
     * @return 保存好的文件
     */
    public File exportImageFromFile(File file,String savePath) {
        this.sourceFile = file;
        return exportImageToPath(savePath);
    }

    /**
     * 导出图片到指定目录
     * @param savePath 保存路径
     * @return 保存的文件
     */
    public File exportImageToPath(String savePath) {
        // Unlike exportImageAsync, the sticker stays current here; only its controls are hidden.
        if(currentTextItem!=null) {
            currentTextItem.changeControlsVisible(false);
        }
        return composeImage(sourceFile, savePath);
    }

    public void toggleBackground(int color) {
        if(currentTextItem!=null){
            currentTextItem.setShowBackground(!currentTextItem.isShowBackground());
        }
    }

    public void setEdit(boolean b) {
        if (currentTextItem != null) {
            currentTextItem.setControlsVisible(b);
        }
    }

    public void setFile(File file) {
        // A null or missing file is ignored, keeping the previous image and sourceFile.
        if(file!=null&&file.exists()) {
            this.sourceFile = file;
            setImageURI(Uri.fromFile(file));
        }
    }


    public void setOnBusinessListener(OnBusinessListener businessListener) {
        this.businessListener = businessListener;
    }

    public void setOnTextClickListener(DragListener<TextSticker> menuListener) {
        this.textClickListener = menuListener;
        // Existing stickers get the new listener too; addTextItem hands it to later ones.
        for (TextSticker txt : textItems) {
            txt.setMenuListener(this.textClickListener);
        }
    }

    public void setText(String text) {
        if (currentTextItem != null) {
            currentTextItem.setText(text);
        }
    }

    public void setTextOrientation(int orientation) {
        if (currentTextItem != null) {
            currentTextItem.setOrientation(orientation);
        }
    }


    public void setTextColor(int color) {
        if (currentTextItem != null) {
            currentTextItem.setTextColor(color);
        }
    }

    public void setTextDrawer(TextSticker txt) {
        // Does nothing when the sticker is already current, so the listener hears only changes,
        // including a change to null.
        if (currentTextItem != txt) {
            if (currentTextItem != null) {
                currentTextItem.setControlsVisible(false);
            }
            currentTextItem = txt;
            if (currentTextItem != null) {
                currentTextItem.setControlsVisible(true);
            }
            if (businessListener != null) {
                businessListener.onTextSelected(currentTextItem);
            }
        }
    }

    public void setLineAlignment(int alignment) {
        if (currentTextItem != null) {
            currentTextItem.setAlignment(alignment);
        }
    }

    public void setTextLineSpace(float lineSpace) {
        if (currentTextItem != null) {
            currentTextItem.setLineGap(lineSpace);
        }
    }

    public void setTextSize(float size) {
        if (currentTextItem != null) {
            currentTextItem.setTextSize(size);
        }
    }

    public void setTextSpace(int space) {
        if(currentTextItem!=null){
            currentTextItem.setSpacing(space);
        }
    }


    public void setTextStyle(int style) {
        if (currentTextItem != null) {
            currentTextItem.setTextStyle(style);
        }
    }


    public void setTypeface(Typeface tf) {
        // A null typeface is ignored, keeping the current one.
        if (currentTextItem != null && tf != null) {
            currentTextItem.setTypeface(tf);
        }
    }


    public interface OnBusinessListener {
        void onTextSelected(TextSticker txt);
    }

    /**
     * 给文字添加对齐方式
     * @param align 类型
     */
    public void alignText(int align) {
        // Returns before the first draw, while imageRect is null. The edges used below are the
        // view's, not the image's.
        if(currentTextItem == null || imageRect ==null){
            return;
        }
        if(align == Gravity.LEFT){
            Rect bounds = currentTextItem.getBounds();
            // Moves the rectangle returned by getBounds in place; the change shows only if the
            // sticker uses that same object.
            bounds.offsetTo(0, bounds.top);
        }else if(align == Gravity.TOP){
            Rect bounds = currentTextItem.getBounds();
            bounds.offsetTo(bounds.left , 0);
        }else if(align== Gravity.RIGHT){
            int width = getWidth();
            Rect bounds = currentTextItem.getBounds();
            // Example: a 1080 wide view and a 300 wide sticker put the sticker's left edge at 780.
            bounds.offsetTo( width-bounds.width(), bounds.top);
        }else if(align==Gravity.BOTTOM){
            int h = getHeight();
            Rect bounds = currentTextItem.getBounds();
            bounds.offsetTo( bounds.left, h - bounds.height());
        }
        // Redraws for any align value, including ones matching none of the four branches.
        invalidate();
    }


    public void toggleShadow(int color, float radius, float dx,
        float dy) {
        if (currentTextItem != null) {
            currentTextItem.setShadowEnabled(!currentTextItem.isShadowEnabled());
        }
    }

    public void setTextFlag(boolean set, int flag) {
        if (currentTextItem != null) {
            currentTextItem.setFlag(set, flag);
        }
    }
}
