/*
 * A shared base for the app's popups: it keeps the Context it was built with for subclasses and
 * turns string resources or plain strings into toasts shown with that context.
 */
package com.beltetec.hddm.comic.ui.popup;

import android.app.Activity;
import android.content.Context;

import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.lib.util.ToastUtils;
import com.beltetec.library.ui.popup.BasePopupWindow;

public abstract class BasePopup extends BasePopupWindow {
    /**
     * Held so subclasses can get resources, system services and the hosting activity from it.
     */
    protected Context context;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        if(context instanceof Activity){
            ComicFormatter.getScreenMinSide((Activity) context);
        }
    }


    /**
     * Resolves the resource id through the stored context, then shows it like any other string.
     */
    protected void showToastRes(int res) {
        showToast(context.getString(res));
    }

    protected void showToast(String str) {
        ToastUtils.show(context, str);
    }

}
