/*
 * Routes taps on a TextView to the ClickableSpan under the finger by installing a touch listener
 * that maps the touch point to a character offset. The point is shifted into layout coordinates,
 * turned into a line and then an offset, and the spans covering that offset are looked up. A press
 * on a span is consumed, and its release fires the first span found.
 */
package com.beltetec.hd.ui.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickableSpanMovement extends LinkMovementMethod {
    public static void attach(TextView view) {
        if (view == null) {
            return;
        }
        // Setting this listener replaces any touch listener the view already had; returning false
        // for touches away from spans leaves them to the TextView's own handling.
        view.setOnTouchListener((View v, MotionEvent event)-> {
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
                boolean ret = false;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Example: a touch at x=50 with 10 px total left padding and no horizontal
                    // scroll gives layout x=40.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    ClickableSpan[] link = buffer.getSpans(off, off,
                            ClickableSpan.class);
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        // Consuming the down event is what makes the view receive the matching up
                        // event, where the click fires.
                        ret = true;
                    }
                }
                return ret;
            }
        );
    }


}
