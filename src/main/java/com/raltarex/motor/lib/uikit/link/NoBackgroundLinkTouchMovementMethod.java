/*
 * Makes link taps in a TextView fire without leaving a selection highlight. onTouchEvent remembers
 * the ClickableSpan under ACTION_DOWN and clears the selection on every event while that span is
 * pressed. On ACTION_UP it clicks the span only if the finger lifts over the same one. findSpan
 * maps touch coordinates to a text offset through the widget's Layout, and events with no pressed
 * span fall through to LinkMovementMethod.
 */
package com.raltarex.motor.lib.uikit.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A LinkMovementMethod that clicks a ClickableSpan when a tap ends on it, without selecting the
 * span, so no highlight background is drawn behind the link. Touches outside links behave as in
 * LinkMovementMethod.
 */
public class NoBackgroundLinkTouchMovementMethod extends LinkMovementMethod {

    /**
     * One lazily created instance goes to every caller of getInstance, so pressedSpan is shared by
     * all widgets using it.
     */
    private static NoBackgroundLinkTouchMovementMethod sInstance;

    /** The span under the finger since ACTION_DOWN, or null. */
    private ClickableSpan pressedSpan;

    public static NoBackgroundLinkTouchMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new NoBackgroundLinkTouchMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
        } else if (action == MotionEvent.ACTION_UP) {
            ClickableSpan span = findSpan(widget, buffer, event);
            // Both ends of the gesture must be on the same span object; pressing one link and
            // lifting over another, or over plain text, clicks nothing.
            boolean clicked = span != null && span == pressedSpan;
            pressedSpan = null;
            if (clicked) {
                // Clearing the selection before onClick keeps the link from being drawn
                // highlighted after the click.
                Selection.removeSelection(buffer);
                span.onClick(widget);
                return true;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pressedSpan = null;
        }
        // Reached for ACTION_MOVE while a span is pressed and for an ACTION_DOWN that hit one;
        // consuming the event here keeps the superclass from selecting the span, while an
        // ACTION_UP that did not click has already cleared pressedSpan and goes on to the
        // superclass.
        if (pressedSpan != null) {
            Selection.removeSelection(buffer);
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll, e.g. a touch at x 50 with 16 px left padding and scrollX 0 lands at layout x 34.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal returns the nearest offset even past the text, so without this
        // check a tap in the empty space beyond a line's end would hit a link that ends the line.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range returns spans touching the offset; when several overlap, the first
        // in the returned array wins.
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
