/*
 * Clock text view that shows the current time as 24-hour HH:mm. On attach it registers for minute
 * ticks and for time and time-zone changes; on detach it unregisters. Each event calls
 * updateDisplay, the one place the text is set, so a subclass changes what is shown by overriding
 * it.
 */
package com.beltetec.lock.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock text of the lock screen: shows the time as HH:mm and updates every minute while attached;
 * subclasses show other parts of the date through updateDisplay.
 */
public class NumTimeTextView extends TextView {

    private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDisplay();
        }
    };

    public NumTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void updateDisplay() {
        // Formats with the default locale and the time zone current at the call, so a zone change
        // shows on the next update.
        setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // TIME_TICK comes each minute; the two other actions catch clock or zone changes made
        // between ticks.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(tickReceiver, filter);
        // Updates at once so the text is right before the first tick, which can be up to a minute
        // away.
        updateDisplay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paired with the registration in onAttachedToWindow.
        getContext().unregisterReceiver(tickReceiver);
        super.onDetachedFromWindow();
    }
}
