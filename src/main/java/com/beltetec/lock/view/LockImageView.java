package com.beltetec.lock.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * Plain image layer of {@link BlurView}: it shows the bitmaps BlurView has already scaled and
 * blurred as they are.
 */
public class LockImageView extends ImageView {
    public LockImageView(Context context) {
        super(context);
    }
}
