/*
 * Holds a Context and a contact name for a web page's JavaScript interface. clear() drops the
 * Context reference, and the name stays empty until setContactName is called.
 */
package com.beltetec.hddm.comic.view.jscallback;

import android.content.Context;

/**
 * 用于网页js接口 获取
 */
public class JsAndroidContact {

    protected Context mContext;
    private String mJsContactName="";

    public JsAndroidContact(Context context) {
        mContext = context;
    }

    public void clear() {
        if (mContext != null) {
            mContext = null;
        }
    }

    public String getContactName() {
        return mJsContactName;
    }

    public void setContactName(String mJsContactName) {
        this.mJsContactName = mJsContactName;
    }
}
