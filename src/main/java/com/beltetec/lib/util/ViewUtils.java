package com.beltetec.lib.util;

import android.view.View;

public class ViewUtils {

    /**
     * Takes the view out of the layout (GONE); a null view is left alone.
     */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
