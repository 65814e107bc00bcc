/*
 * Lays out its ChildFrameLayout children as layers around a front one: arrange() puts the front
 * layer at the centre and fans the others out to alternating sides. The layer list is rebuilt from
 * the current children on each use, and frontIndex indexes into that list. A click on a layer,
 * wired once after inflation, makes it the front, rearranges all layers, and reports to the
 * listener how far the layer stood from the centre and its new index. setRound and setScale
 * rearrange at once.
 */
package com.beltetec.hddm.comic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Cover layers (ChildFrameLayout) shown one in front and the others beside it, moved out by the
 * round distance and scaled down. Tapping a side layer brings it to the front.
 */
public class ParentScrollFrameLayout extends FrameLayout {

    /**
     * Horizontal step between layers in pixels; 0 until setRound is called, which stacks every
     * layer at the centre.
     */
    private int round;
    private float scale = 1f;
    /**
     * Position in the layers() list, not among all children; arrange() takes it modulo the layer
     * count.
     */
    private int frontIndex = 0;
    private OnFrontViewChangeListener listener;

    public ParentScrollFrameLayout(Context context) {
        super(context);
    }

    public ParentScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentScrollFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRound(int round) {
        this.round = round;
        arrange();
    }

    public void setScale(float scale) {
        this.scale = scale;
        arrange();
    }

    public void setOnFrontViewChangeListener(OnFrontViewChangeListener listener) {
        this.listener = listener;
    }

    private List<ChildFrameLayout> layers() {
        List<ChildFrameLayout> layers = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ChildFrameLayout) {
                layers.add((ChildFrameLayout) getChildAt(i));
            }
        }
        return layers;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (final ChildFrameLayout layer : layers()) {
            // Only layers present at inflation get a click listener; layers added later are
            // arranged but do not react to taps.
            layer.setOnClickListener(v -> bringLayerToFront(layer));
        }
        arrange();
    }

    /**
     * The front layer stands in the middle at full size; the others alternate right and left of
     * it, one round further out each, scaled down.
     */
    private void arrange() {
        List<ChildFrameLayout> layers = layers();
        int n = layers.size();
        for (int k = 0; k < n; k++) {
            // Layers are walked starting from the front one. With 4 layers and frontIndex 1, k =
            // 0..3 picks layers 1, 2, 3, 0: k=0 has step 0 and stays at 0; k=1 has step 1 on side
            // +1, giving +round; k=2 has step 1 on side -1, giving -round; k=3 has step 2 on side
            // +1, giving +2·round.
            ChildFrameLayout layer = layers.get((frontIndex + k) % n);
            int step = (k + 1) / 2;
            int side = k % 2 == 1 ? 1 : -1;
            layer.setTranslationX(side * step * round);
            float s = k == 0 ? 1f : scale;
            layer.setScaleX(s);
            layer.setScaleY(s);
        }
        if (n > 0) {
            // bringToFront moves the child to the end of the child list so it draws on top, which
            // also changes the order that layers() returns afterwards.
            layers.get(frontIndex % n).bringToFront();
        }
    }

    private void bringLayerToFront(ChildFrameLayout layer) {
        List<ChildFrameLayout> layers = layers();
        int index = layers.indexOf(layer);
        if (index < 0 || index == frontIndex) {
            return;
        }
        // The distance is read before arrange(), which moves this layer to translation 0 as the
        // new front.
        float distance = layer.getTranslationX();
        frontIndex = index;
        arrange();
        if (listener != null) {
            listener.onScrolled(distance);
            listener.onFrontViewChanged(layer, index);
        }
    }

    public interface OnFrontViewChangeListener {
        void onFrontViewChanged(ChildFrameLayout childFrameLayout, int position);

        void onScrolled(float distance);
    }
}
