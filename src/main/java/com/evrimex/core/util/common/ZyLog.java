package com.evrimex.core.util.common;

import android.util.Log;

/**
 * 功能：全局的日志打印工具
 */
public final class ZyLog {

    private static final String LOG_TYPE = "zyLog";

    /**
     * Log d
     * @param msg 输出文本
     */
    public static void showLog(String msg) {
        // Messages rejected by StringUtil.notEmpty are dropped silently.
        if (StringUtil.notEmpty(msg)) {
            Log.d(LOG_TYPE, msg);
        }
    }
    /**
     * Log d
     * @param tag String
     * @param msg String
     */
    public static void showLog(String tag,String msg){
        showLog(tag+" "+msg);
    }

    /**
     * Log e
     * @param msg 输出文本
     */
    public static void showError(String msg){
        if (StringUtil.notEmpty(msg)) {
            Log.e(LOG_TYPE, msg);
        }
    }

    /**
     * Log e
     * @param msg 输出文本
     * @param e 异常捕获
     */
    public static void showException(String msg,Exception e){
        // With a null exception nothing is logged, not even msg.
        if(e != null){
            showError(msg+" "+e);
        }
    }

}
