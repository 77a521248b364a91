/*
 * Drops clicks within 500 ms of the last accepted one; only accepted clicks reach onSingleClick.
 */
package com.evrimex.core.interf;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：距上一次有效点击不足 MIN_CLICK_DELAY_TIME 的点击被丢弃
 */
public abstract class SingleClickListener implements View.OnClickListener {

    /**
     * 两次有效点击的最小间隔（毫秒）
     */
    private static final long MIN_CLICK_DELAY_TIME = 500L;

    /**
     * 上一次有效点击的时间，第一次点击总是有效
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // With lastClickTime at -500, a first click at uptime 0 gives 500, which passes.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        // Only accepted clicks reset the window.
        lastClickTime = now;
        onSingleClick(v);
    }

    /**
     * 有效点击
     */
    public abstract void onSingleClick(View v);
}
