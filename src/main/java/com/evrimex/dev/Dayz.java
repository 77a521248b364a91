/*
 * The entry point the game calls, shared as one lazily built instance. gameInit keeps a weak
 * reference to the game activity and runs the controller's game-stage init. It then calls init on
 * every registered ad and starts the server data request and the force-ad logic. Lifecycle calls
 * forward to UMengSDK only while that activity is still reachable, and ad display goes through
 * SdkManager.
 */
package com.evrimex.dev;

import android.app.Activity;

import com.evrimex.core.data.UMengSDK;
import com.evrimex.core.interf.listener.IGameRewardListener;
import com.evrimex.core.interf.listener.ITrackVideoListener;
import com.evrimex.core.interf.normal.IExitListener;
import com.evrimex.core.interf.normal.IInitListener;
import com.evrimex.core.proxy.ABasicAD;
import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.core.proxy.AUser;
import com.evrimex.core.sdk.logic.ForceAdLogic;
import com.evrimex.core.sdk.model.ServerData;
import com.evrimex.core.util.common.ZyLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏调用的 SDK 入口
 */
public final class Dayz {

    /**
     * The holder class builds the instance on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static final class SingleTon {
        private static final Dayz instance = new Dayz();
    }

    public static Dayz getInstance() {
        return SingleTon.instance;
    }

    /**
     * 游戏主界面
     */
    private WeakReference<Activity> wGameActivity = new WeakReference<>(null);

    /**
     * 游戏 Activity 中 初始化：渠道、广告、服务器配置、强制广告
     */
    public void gameInit(Activity activity) {
        // A weak reference lets the activity be collected after it is destroyed; before gameInit,
        // get returns null and the lifecycle calls do nothing.
        wGameActivity = new WeakReference<>(activity);

        SdkController.get().gameInit(activity, new IInitListener() {
            @Override
            public void onInitSuccess() {
                ZyLog.showLog("Dayz#gameInit success");
            }

            @Override
            public void onInitFailed(int code, String msg) {
                ZyLog.showError("Dayz#gameInit failed code:" + code + ";msg:" + msg);
            }
        });

        for (Object ad : allAds()) {
            ((ABasicAD) ad).init(activity);
        }

        ServerData.startRequest(activity);
        ForceAdLogic.getInstance().init();
    }

    public void onResume() {
        Activity activity = wGameActivity.get();
        if (activity != null) UMengSDK.sdk().onResume(activity);
    }

    public void onPause() {
        Activity activity = wGameActivity.get();
        if (activity != null) UMengSDK.sdk().onPause(activity);
    }

    public void onDestroy() {
        for (Object ad : allAds()) {
            ((ABasicAD) ad).onDestroy();
        }
        Activity activity = wGameActivity.get();
        if (activity != null) UMengSDK.sdk().killApplication(activity);
    }

    /**
     * 游戏主动调用的插屏视频，不算强制广告
     */
    public void showTrackVideo(ITrackVideoListener listener) {
        // Clearing the flag marks this show as not forced before SdkManager shows it.
        SdkManager.get().setPlayForceAD(false);
        SdkManager.get().showTrackVideoAD(listener);
    }

    public void showAdReward(IGameRewardListener listener) {
        SdkManager.get().showGameRewardAD(listener);
    }

    /**
     * 交给渠道的退出流程，渠道没有时取消退出，由游戏自己处理返回键
     */
    public void userExit(IExitListener listener) {
        AUser user = (AUser) AProxyCollection.getFuncImpl(AUser.class);
        if (user == null) {
            listener.onExitCancel();
            return;
        }
        // The activity passed here may be null if it was collected.
        user.exit(wGameActivity.get(), listener);
    }

    private List<Object> allAds() {
        // Copies the ads into a new list, so each loop iterates a snapshot and casts each value to
        // ABasicAD.
        return new ArrayList<>(AProxyCollection.allAds().values());
    }
}
