package com.evrimex.core.proxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.util.common.ZyLog;

import java.lang.ref.WeakReference;

/**
 * desc   : 广告 基础类
 */
public abstract class ABasicAD {

    /**
     * 是否 准备就绪
     */
    public boolean isReady;

    /**
     * 是否 全屏显示广告
     */
    public boolean isFullScreenDisplay;

    /**
     * 游戏主界面 上下文
     */
    public WeakReference<Activity> wGameActivity;

    /**
     * 重新 加载广告消息
     */
    private final int MSG_WHAT_LOAD = -1;

    /**
     * 具体广告的 初始化
     */
    public abstract void initSelf();

    /**
     * @brief 广告的加载
     */
    public abstract void load();

    /**
     * 真正去加载广告
     */
    public abstract void realLoad();

    /**
     * 资源的 释放销毁
     */
    public abstract void onDestroy();

    /**
     * 处理 重新加载广告的 消息
     */
    private final Handler loadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Removes other pending reload messages first, so several queued reloads collapse into
            // one load.
            this.removeMessages(msg.what);
            load();
        }
    };

    /**
     * 初始化 广告
     *
     * @param context 游戏主界面的上下文
     */
    public void init(Activity context) {

        if (context == null) {
            ZyLog.showError("游戏Activity == null,检查传参 ...");
            return;
        }

        if (SdkConfig.get().getConfig() == null) {
            ZyLog.showLog("SdkConfig.get().getConfig() == null 游戏未设置广告参数");
            return;
        }

        // Reached only when both checks pass. A null activity or a missing config skips initSelf
        // and load entirely.
        wGameActivity = new WeakReference<>(context);

        //具体广告的 初始化
        initSelf();

        //开始加载广告
        load();
    }

    /**
     * 广告的 智能加载，避免频繁加载广告
     *
     * @param sec 延迟加载的 时间(秒)
     */
    protected void smartLoadAd(int sec) {

        // The delay is in milliseconds, and sec below 1 falls back to one second. For example, sec
        // 5 gives 5000 ms and sec 0 gives 1000 ms.
        long sDelay = 1000;

        //重新加载广告 的延迟时间
        if (sec >= 1) {
            sDelay = sec * sDelay;
        }

        //最小延迟1秒后 重新去加载广告
        loadHandler.sendEmptyMessageDelayed(MSG_WHAT_LOAD, sDelay);
    }

    /**
     * 广告的 重加载
     */
    public void doReload() {

    }

    /**
     * 重新加载广告 的Handler
     */
    public final Handler retryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Pending retries with the same what are dropped before doReload, which does nothing
            // unless a subclass overrides it.
            this.removeMessages(msg.what);
            doReload();
        }
    };
}
