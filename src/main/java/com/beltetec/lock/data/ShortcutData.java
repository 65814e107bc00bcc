/*
 * Holds what the lock screen keeps about one installed app: its icon, label, package name, version
 * name and code, and the intent that starts it. Of these, only the icon and the package name have
 * getters; the other fields are set only.
 */
package com.beltetec.lock.data;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One installed app offered as a shortcut on the lock screen.
 */
public class ShortcutData {
    /**
     * Null until setAppIcon is called; getAppIcon returns whatever was last set.
     */
    private Drawable appIcon;
    private String appLabel;
    private String packageName;
    private String versionName;
    private int versionCode;
    private Intent intent;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
