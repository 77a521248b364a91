/*
 * Plugin-side size helpers that delegate to DensityUtil and DisplayMetricsTool, plus an
 * orientation check.
 */
package com.evrimex.dev.pluginv1.gtsdk.tool;

import android.content.Context;
import android.content.res.Configuration;

import com.evrimex.core.util.ui.DensityUtil;
import com.evrimex.core.util.ui.DisplayMetricsTool;

/**
 * 尺寸与屏幕方向工具
 */
public final class Utils {

    public static int dp2px(Context context, float dpValue) {
        return DensityUtil.dp2px(context, dpValue);
    }

    public static int sWidth(Context context) {
        return DisplayMetricsTool.sWidth(context);
    }

    public static int sHeight(Context context) {
        return DisplayMetricsTool.sHeight(context);
    }

    /**
     * @return 是否横屏
     */
    public static boolean isHorizontal(Context context) {
        // Only landscape gives true; portrait, square and undefined orientations all give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
