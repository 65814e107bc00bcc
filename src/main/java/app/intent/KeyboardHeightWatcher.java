/*
 * Detects the soft keyboard appearing or going away by measuring the window's visible frame height
 * on every global layout pass and reporting jumps of more than 200 pixels to a listener. The
 * constructor registers the watcher with the decor view's tree observer, so it starts listening as
 * soon as it is built, and create attaches the listener only afterwards.
 */
package app.intent;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private View decorView;
    private KeyboardListener listener;
    /**
     * Height of the last accepted visible frame; 0 means no baseline has been taken yet.
     */
    int lastVisibleHeight;

    public KeyboardHeightWatcher(Window window) {
        decorView = window.getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardHeightWatcher create(Window window, KeyboardListener keyboardListener) {
        KeyboardHeightWatcher watcher = new KeyboardHeightWatcher(window);
        watcher.setListener(keyboardListener);
        return watcher;
    }

    private void setListener(KeyboardListener keyboardListener) {
        listener = keyboardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(visibleRect);

        int visibleHeight = visibleRect.height();
        // The first pass only records a baseline. Changes of 200 or less leave the baseline alone,
        // so 1800 then 1700 keeps 1800, and a later 1500 reports shown with 300.
        if (lastVisibleHeight == 0) {
            lastVisibleHeight = visibleHeight;
        } else if (lastVisibleHeight != visibleHeight) {
            if (lastVisibleHeight - visibleHeight > 200) {
                if (listener != null) {
                    listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                }
                lastVisibleHeight = visibleHeight;
            } else if (visibleHeight - lastVisibleHeight > 200) {
                if (listener != null) {
                    listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                }
                lastVisibleHeight = visibleHeight;
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardHidden(int height);

        void onKeyboardShown(int height);
    }
}
