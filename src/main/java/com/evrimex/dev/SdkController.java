/*
 * Runs initialization in three stages, in the order Application, splash activity and game
 * activity, and hands each stage to the AInit implementation looked up from AProxyCollection.
 * appInit first registers the implementations through AProxyCollection.reflect. The activity
 * stages look up AInit and report a missing one to their listener with ERR_CODE, while appInit can
 * only log it.
 */
package com.evrimex.dev;

import android.app.Activity;
import android.app.Application;

import com.evrimex.core.data.Constants;
import com.evrimex.core.interf.normal.IInitListener;
import com.evrimex.core.proxy.AInit;
import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.core.util.common.ZyLog;

/**
 * 初始化流程控制：注册渠道实现类，并在各个阶段调用渠道的初始化
 */
public final class SdkController {

    private static final class SingleTon {
        private static final SdkController instance = new SdkController();
    }

    public static SdkController get() {
        return SingleTon.instance;
    }

    /**
     * 渠道实现类 只注册一次
     */
    private boolean registered;

    /**
     * Application 中 初始化
     */
    public void appInit(Application application) {
        if (!registered) {
            // The flag stays false when reflect returns null, so a later appInit tries again; once
            // it is true, reflect is not called again.
            registered = AProxyCollection.reflect() != null;
        }
        AInit init = (AInit) AProxyCollection.getFuncImpl(AInit.class);
        if (init == null) {
            ZyLog.showError("SdkController#appInit 没有注册 AInit");
            return;
        }
        init.applicationInit(application);
    }

    /**
     * 开屏 Activity 中 初始化
     */
    public void activityInit(Activity activity, IInitListener listener) {
        AInit init = getInit(listener);
        if (init != null) {
            init.activityInit(activity, listener);
        }
    }

    /**
     * 游戏 Activity 中 初始化
     */
    public void gameInit(Activity activity, IInitListener listener) {
        AInit init = getInit(listener);
        if (init != null) {
            init.gameActivityInit(activity, listener);
        }
    }

    /**
     * @return 注册的 AInit，没有时回调初始化失败并返回 null
     */
    private AInit getInit(IInitListener listener) {
        AInit init = (AInit) AProxyCollection.getFuncImpl(AInit.class);
        if (init == null) {
            // The caller still receives null and skips its stage.
            listener.onInitFailed(Constants.ERR_CODE, "AInit not registered");
        }
        return init;
    }
}
