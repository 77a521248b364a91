/*
 * Static helpers that answer questions about the app and the device through Android system
 * services, plus a view intent for URLs and small null and clock utilities; they keep no state
 * between calls.
 */
package com.evrimex.core.util.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.List;

/**
 * 功能：软件通用控制
 */
public final class AppUtil {

    /**
     * 判断应用是否处于前台
     * @param context Context
     * @return isApp
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // A null list, like a missing ActivityManager above, is read as not being in the
        // foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            return false;
        }
        String packageName = context.getApplicationInfo().packageName;
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
            // Only the process whose name equals the package name counts, compared without regard
            // to case. A secondary process such as com.example:remote never matches even when it
            // is in front, and a match also needs IMPORTANCE_FOREGROUND.
            if (packageName.equalsIgnoreCase(appProcessInfo.processName)
                    && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转到浏览器
     * @param context Context
     * @param url 链接
     */
    public static void openBrowserWithUrl(Context context,String url){
        //传入网址
        Uri uri = Uri.parse(url);
        //浏览器Action
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * 网络是否启用
     * @param context  Context
     * @return 网络启用情况
     */
    public static boolean isNetworkAvailable(Context context) {
        // Any exception is logged and turns into false, for example a SecurityException when the
        // app lacks the network-state permission.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // A network that is still connecting already counts as available.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    return true;
                }
            } else {
                ZyLog.showLog("当前设备没有打开网络开关 ...");
            }
        } catch (Exception e) {
            ZyLog.showException("获取网络状态异常AppUtil#isNetworkAvailable",e);
        }
        return false;
    }

    /**
     * 判断Context是否为Null
     * @param context Context
     * @return 是否为Null
     */
    public static boolean checkContextNull(Context context){
        return context == null;
    }

    /**
     * 当前时间 毫秒
     * @return 毫秒时间
     */
    public static Long now() {
        return System.currentTimeMillis();
    }

}
