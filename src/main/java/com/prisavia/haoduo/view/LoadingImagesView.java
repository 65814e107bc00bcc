/*
 * A full-size image overlay that steps through drawable resources, one per tap, and then removes
 * itself. attachImages moves the view into a container and shows the first image. Every click
 * calls showNext, which advances through the list and, once it runs out, hides and detaches the
 * view.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class LoadingImagesView extends ImageView {

    private List<Integer> images = new ArrayList<>();
    private int index = 0;
    public LoadingImagesView(Context context) {
        super(context);
    }

    public LoadingImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passing null still goes through the override below, which installs the listener that
        // calls showNext.
        setOnClickListener(null);
    }

    public void attachImages(ViewGroup vpContainer, int... resImgs) {
        if (vpContainer != null && resImgs != null) {
            // MATCH_PARENT for both sides, so the overlay covers the whole container.
            ViewGroup old = (ViewGroup) getParent();
            if (old != null) old.removeView(this);
            vpContainer.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.setScaleType(ScaleType.FIT_XY);//填充整个图片
            // Resetting index and images lets the view be reused for a new sequence.
            index = 0;
            images.clear();
            for (int resImg : resImgs) {
                images.add(resImg);
            }
            showNext();
        }
    }


    public void showNext() {
        // With three images, attachImages shows index 0 and two taps show indexes 1 and 2. The
        // next tap finds index 3 and removes the view. An empty array removes it at once.
        if (index >= images.size()) {
            setVisibility(View.GONE);
            ViewGroup old = (ViewGroup) getParent();
            if (old != null) old.removeView(this);
        } else {
            setImageResource(images.get(index++));
        }
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // Any listener passed in is ignored, so a click always advances the sequence.
        super.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showNext();
            }
        });
    }
}
