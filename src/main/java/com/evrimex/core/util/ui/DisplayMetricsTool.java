/*
 * Returns the current display's width or height in pixels from the context's resources; both
 * values follow the current orientation.
 */
package com.evrimex.core.util.ui;

import android.content.Context;

/**
 * 功能：屏幕尺寸（像素）
 */
public final class DisplayMetricsTool {

    public static int sWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int sHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
