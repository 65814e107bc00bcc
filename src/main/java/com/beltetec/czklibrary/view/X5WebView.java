/*
 * WebView from the com.tencent.smtt SDK. When ThemeManager.debugMode is on, it overlays diagnostic
 * text after drawing each child: package name and process id, which core is in use, and device
 * maker and model. With debug mode off, drawChild just delegates.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.beltetec.czklibrary.util.ThemeManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if(ThemeManager.debugMode){
            // The child is drawn first so the text lands on top; super's return value is kept and
            // returned.
            boolean ret = super.drawChild(canvas, child, drawingTime);
            canvas.save();
            // A new half-transparent red Paint with 24 px text is built on every drawChild call.
            Paint paint = new Paint();
            paint.setColor(0x7fff0000);
            paint.setTextSize(24);
            paint.setAntiAlias(true);
            // A non-null extension selects the "X5 Core" label with QbSdk.getTbsVersion; otherwise
            // the label reads "Sys Core".
            if (getX5WebViewExtension() != null) {
                canvas.drawText(this.getContext().getPackageName() + "-pid:"
                        + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText(
                        "X5  Core:" + QbSdk.getTbsVersion(this.getContext()), 10,
                        100, paint);
            } else {
                canvas.drawText(this.getContext().getPackageName() + "-pid:"
                        + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText("Sys Core", 10, 100, paint);
            }
            canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
            canvas.drawText(Build.MODEL, 10, 200, paint);
            canvas.restore();
            return ret;
        }else{
            return super.drawChild(canvas, child, drawingTime);
        }

    }
}
