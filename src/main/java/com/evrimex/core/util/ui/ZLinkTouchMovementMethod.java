/*
 * A link movement method that tracks one pressed ZTouchableSpan across a touch gesture so the span
 * can draw its pressed color. Down picks the span under the finger, marks it pressed and selects
 * its text. Moving off that span cancels the press. Up or any other action clears the press, and
 * only a span that is still pressed passes the event to the parent class. mPressedSpan carries the
 * span from one event to the next.
 */
package com.evrimex.core.util.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按下时将手指下的 ZTouchableSpan 置为按下状态，抬起或手指离开时恢复
 */
public final class ZLinkTouchMovementMethod extends LinkMovementMethod {

    private ZTouchableSpan mPressedSpan;

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(textView, spannable, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan),
                        spannable.getSpanEnd(mPressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ZTouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
            // 手指离开了按下的文字
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                // The parent's handling runs only for a gesture that stayed on its span.
                super.onTouchEvent(textView, spannable, event);
            }
            mPressedSpan = null;
            Selection.removeSelection(spannable);
        }
        // Every event is reported as handled.
        return true;
    }

    private ZTouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        // Example: a touch at x 120 with 20 px of left padding and no scroll maps to layout x 100.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ZTouchableSpan[] spans = spannable.getSpans(offset, offset, ZTouchableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
