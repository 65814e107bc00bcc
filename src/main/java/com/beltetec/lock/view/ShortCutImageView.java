/*
 * Image view for one app shortcut. Its icon comes from ShortcutData, or from a resource asking to
 * add a shortcut when none is set. A click opens the shortcut's app by package name through the
 * package manager's launch intent. The click listener is installed on attach, and
 * setOnClickListener always installs that launcher, whatever listener it is given.
 */
package com.beltetec.lock.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.beltetec.lock.R;
import com.beltetec.lock.data.ShortcutData;

public class ShortCutImageView extends ImageView {

    private ShortcutData shortcutData;
    public ShortCutImageView(Context context) {
        super(context);
    }
    
    public ShortCutImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void refreshIcon() {
        if (shortcutData == null) {
            setImageResource(R.drawable.lock_add_app_shortcut);
        } else {
            setImageDrawable(shortcutData.getAppIcon());
        }
    }
    
    private void launchApp(String packageName) {
        // Returns quietly when the package has no launch intent. NEW_TASK lets startActivity run
        // from a context that is not an activity, and the other flags reuse an existing task of
        // the app.
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        getContext().startActivity(intent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows the icon for any data set before attach, then installs the click launcher. The
        // null argument below is ignored by the override.
        refreshIcon();
        //设置点击启动应用的监听
        setOnClickListener(null);
    }

    @Deprecated
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks with no shortcut set do nothing.
                if (shortcutData != null) {
                    launchApp(shortcutData.getPackageName());
                }
            }
        });
    }

    /**
     * Works before or after attach. The icon updates at once, and the click handler reads
     * shortcutData at click time.
     */
    public void setShortcutData(ShortcutData shortcutData) {
        this.shortcutData = shortcutData;
        refreshIcon();
    }
}
