/*
 * A clickable text span that draws one of two colors based on a pressed flag set by the movement
 * method, and never underlines its text.
 */
package com.evrimex.core.util.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击文字：按下时显示按下颜色，无下划线
 */
public abstract class ZTouchableSpan extends ClickableSpan {

    private final int normalTextColor;
    private final int pressedTextColor;
    private boolean isPressed;

    public ZTouchableSpan(int normalTextColor, int pressedTextColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
    }

    /**
     * This only stores the flag; the color changes on the next draw.
     */
    public void setPressed(boolean isSelected) {
        isPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(isPressed ? pressedTextColor : normalTextColor);
        ds.setUnderlineText(false);
    }
}
