package com.beltetec.lib.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * Takes the view out of the layout (GONE); a null view is left alone.
     */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the view from its parent, if it has one.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
