package com.evrimex.core.proxy;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.evrimex.core.data.UMengSDK;
import com.evrimex.core.interf.normal.IInitListener;

/**
 * 初始化 基础类
 */
public abstract class AInit {

    public void applicationInit(Application application) {
        // This must run before anything in this process creates a WebView, because the data
        // directory suffix can only be set before first use.
        multiWebView(application);
        //友盟 初始化
        UMengSDK.sdk().preInit(application);
        //各种自身的初始化
        appInit(application);
    }

    /**
     * 封装了，友盟SDK的手动初始化 传入游戏
     *
     * @param activity 游戏的MainActivity
     * @param listener 初始化回调接口
     */
    public void gameActivityInit(Activity activity, IInitListener listener) {
        //友盟SDK的手动初始化
        UMengSDK.sdk().realInit(activity.getApplicationContext());
        //游戏自身的初始化
        gameInit(activity, listener);
    }

    /**
     * Application中 初始化
     */
    public abstract void appInit(Application app);

    /**
     * 游戏中 初始化
     *
     * @param activity 游戏的MainActivity
     * @param listener 初始化回调接口
     */
    public abstract void gameInit(Activity activity, IInitListener listener);

    /**
     * 跳转的 Activity中 初始化
     *
     * @param activity 游戏的MainActivity
     * @param listener 初始化回调接口
     */
    public abstract void activityInit(Activity activity, IInitListener listener);

    /**
     * 解决多进程WebView不支持问题
     */
    private void multiWebView(Application application) {

        // Application.getProcessName exists only from API 28, so older devices skip this. A
        // secondary process uses its own name as the suffix so it does not share the main
        // process's WebView data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = application.getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
