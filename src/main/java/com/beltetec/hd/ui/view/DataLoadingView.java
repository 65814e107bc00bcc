/*
 * Loading view that adds nothing to OacgLoadingView; its three constructors pass the context,
 * attributes and default style attribute to the parent unchanged.
 */
package com.beltetec.hd.ui.view;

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
