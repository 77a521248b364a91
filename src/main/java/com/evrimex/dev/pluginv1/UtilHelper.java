/*
 * Null-safe string checks and logging under one tag. Null or empty messages are dropped instead of
 * logged, and info messages go out at warning level.
 */
package com.evrimex.dev.pluginv1;

import android.util.Log;

final class UtilHelper {
    private static final String LOG = "zyLog";

    static boolean isEmpty(final String s) {
        return s == null || s.isEmpty();
    }

    static boolean notEmpty(final String s) {
        return !isEmpty(s);
    }

    static void showInfo(final String msg) {
        if (notEmpty(msg)) {
            Log.w(LOG, msg);
        }
    }

    static void showError(final String msg) {
        if (notEmpty(msg)) {
            Log.e(LOG, msg);
        }
    }
}
