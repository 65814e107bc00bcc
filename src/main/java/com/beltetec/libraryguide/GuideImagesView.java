/*
 * Image view that steps through a list of image resource ids, one per click, and removes itself
 * from its parent once every image has been shown. Click handling is fixed: attaching to a window
 * installs the advancing listener, and any listener passed in is replaced by one that calls
 * showNextImage.
 */
package com.beltetec.libraryguide;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideImagesView extends ImageView{

    private Activity activity;
    private List<Integer> imageResIds = new ArrayList<>();
    private int currentIndex = 0;

    public GuideImagesView(Context context) {
        this(context,null);
    }

    public GuideImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity){
            activity = (Activity)context;
        }
    }

    // 显示下一张图片，全部显示完后移除View
    public void showNextImage() {
        // With three ids, the first three clicks show ids 0, 1 and 2 and the fourth click hides
        // and removes the view; with an empty list the first click removes it.
        if (currentIndex >= imageResIds.size()) {
            setVisibility(View.GONE);
            ViewGroup viewGroup = (ViewGroup) getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this);
            }
        } else {
            // The post-increment shows the current id and moves the index on for the next click.
            setImageResource(imageResIds.get(currentIndex++));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passing null still installs the advancing listener through the override below.
        setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The argument is ignored, so callers cannot replace the behavior of stepping through the
        // images.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showNextImage();
            }
        });
    }
}
