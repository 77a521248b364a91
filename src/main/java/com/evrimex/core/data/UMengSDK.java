/*
 * Wraps Umeng analytics and crash calls behind one singleton. preInit reads the channel from the
 * manifest and pre-initializes the SDK; realInit starts it fully, and the other helpers forward
 * events, page state, exceptions and process exit. Each public method first runs checkUMenParams
 * and returns without calling the SDK when the app key or the channel is empty, so
 * SdkConfig.createConfig must have run first.
 */
package com.evrimex.core.data;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.evrimex.core.util.common.ManifestUtil;
import com.evrimex.core.util.common.StringUtil;
import com.evrimex.core.util.common.ZyLog;

import java.util.Map;

/**
 * <p>
 * - 友盟<br>
 * - 所有友盟的操作<br>
 * </p>
 */
public final class UMengSDK {

    /**
     * 创建实例[延长生命周期]
     */
    private static class SingleTonHelper {
        private static final UMengSDK sdk = new UMengSDK();
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static UMengSDK sdk() {
        return UMengSDK.SingleTonHelper.sdk;
    }

    /* =========================================================================== */

    /**
     * 渠道名称
     */
    private String channelName;

    /**
     * 获取友盟渠道
     */
    public String getChannelName() {
        return channelName;
    }

    /**
     * 检查友盟是否配好
     *
     * @return false - 正常情况
     */
    private boolean checkUMenParams() {
        // Inverted: true means the key or the channel is missing and the caller should skip.
        if (StringUtil.isEmpty(SdkConfig.get().getConfig().getUMengKey())) {
            return true;
        } else if (StringUtil.isEmpty(channelName)) {
            return true;
        }
        return false;
    }

    /**
     * 调用友盟统计代码
     */
    public void preInit(Application application) {
        /* 在这里获取友盟参数 */
        channelName = ManifestUtil.getUMengChannel(application.getApplicationContext());
        /* 检查 */
        if (checkUMenParams()) {
            ZyLog.showError("没有配置友盟。");
            return;
        }
        UMConfigure.setLogEnabled(false);
        // 预初始化友盟统计SDK
        UMConfigure.preInit(application.getApplicationContext(),
                SdkConfig.get().getConfig().getUMengKey(), channelName);
    }

    /**
     * 正式初始化友盟统计代码
     */
    public void realInit(Context ctx) {
        /* 检查 */
        if (checkUMenParams()) {
            // channelName is assigned only in preInit, so preInit must run before this call for
            // the check to see a channel.
            return;
        }
        // The final empty string leaves the push secret blank.
        UMConfigure.init(ctx, SdkConfig.get().getConfig().getUMengKey(),
                channelName, UMConfigure.DEVICE_TYPE_PHONE, "");
        // AUTO mode lets the SDK collect activity pages by itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 进程结束时调用
     */
    public void killApplication(Context ctx) {
        /* 检查 */
        if (checkUMenParams()) {
            return;
        }
        MobclickAgent.onKillProcess(ctx);
    }

    /**
     * 上传自定义事件，有参数时连同参数一起上传
     */
    public void customEvent(Context ctx, String eventName, Map<String, Object> map) {
        /* 检查 */
        if (checkUMenParams()) {
            return;
        }
        ZyLog.showLog("友盟事件上传开始 事件名称：eventName->" + eventName);
        // A null or empty map sends a plain event; otherwise the map is uploaded as event
        // attributes.
        if (map == null || map.isEmpty()) {
            MobclickAgent.onEvent(ctx, eventName);
        } else {
            MobclickAgent.onEventObject(ctx, eventName, map);
        }
    }

    /**
     * 上传异常信息
     */
    public void uploadException(String customErrorTitle, Exception exception) {
        /* 检查 */
        if (checkUMenParams()) {
            return;
        }
        UMCrash.generateCustomLog(exception, customErrorTitle);
    }

    /**
     * 可发回友盟进行数据统计
     */
    public void onResume(Context ctx) {
        /* 检查 */
        if (checkUMenParams()) {
            return;
        }
        MobclickAgent.onResume(ctx);
    }

    /**
     * 可发回友盟进行数据统计
     */
    public void onPause(Context ctx) {
        /* 检查 */
        if (checkUMenParams()) {
            return;
        }
        MobclickAgent.onPause(ctx);
    }
}
