/*
 * Static helpers that log every message under one fixed tag, at debug level for showLog and at
 * error level for showError and showException.
 */
package com.evrimex.dev.pluginv1.gtsdk.tool;

import android.util.Log;

/**
 * 方便sdk内部进行log打印，并加以统一
 */

public final class ZyLog {

    private static final String LOG_TYPE = "zyLog";

    public static void showLog(String msg) {
        Log.d(LOG_TYPE, msg);
    }

    /**
     * The given tag becomes part of the message text, not the Android log tag.
     */
    public static void showLog(String tag, String msg) {
        showLog(tag + " " + msg);
    }

    public static void showError(String msg) {
        Log.e(LOG_TYPE, msg);
    }

    /**
     * Logs nothing when ex is null, not even msg.
     */
    public static void showException(String msg, Exception ex) {
        if (ex != null) {
            showError(msg + " " + ex);
        }
    }

}
