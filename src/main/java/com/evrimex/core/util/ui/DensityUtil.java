/*
 * Converts dp or sp values to and from pixels using the context's display density, rounding to the
 * nearest whole pixel.
 */
package com.evrimex.core.util.ui;

import android.content.Context;

/**
 * 功能：dp、sp 与 px 的转换
 */
public final class DensityUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 is 27.5 + 0.5 = 28.0, so truncation gives 28 px.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * px 转 sp，四舍五入
     */
    public static int px2sp(Context context, float pxValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scaledDensity + 0.5f);
    }
}
