/*
 * Loading view with no behaviour of its own: its three constructors pass their arguments unchanged
 * to the matching OacgLoadingView constructors, so it can be declared in layouts under this class
 * name.
 */
package com.beltetec.hddm.comic.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.beltetec.library.error.OacgLoadingView;

public class DataLoadingView extends OacgLoadingView {

    public DataLoadingView(@NonNull Context context) {
        super(context);
    }

    public DataLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DataLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
