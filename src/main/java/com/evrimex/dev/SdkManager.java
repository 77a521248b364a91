/*
 * Shared ad state and ad display. The flags for ad init success and for a forced ad in progress
 * are volatile, so a write on one thread is seen by reads on others. The last video display time
 * is a plain field set from AppUtil.now. Each show method looks up its ad implementation by
 * abstract class and shows it only when the implementation exists and reports ready.
 */
package com.evrimex.dev;

import com.evrimex.core.data.Constants;
import com.evrimex.core.interf.listener.IGameRewardListener;
import com.evrimex.core.interf.listener.ITrackVideoListener;
import com.evrimex.core.proxy.AGameRewardAD;
import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.core.proxy.ATrackVideoAD;
import com.evrimex.core.proxy.ATrackVideoTR;
import com.evrimex.core.util.common.AppUtil;

/**
 * 广告状态与展示入口：按抽象类取出注册的广告实现并展示
 */
public final class SdkManager {

    private static final class SingleTon {
        private static final SdkManager instance = new SdkManager();
    }

    public static SdkManager get() {
        return SingleTon.instance;
    }

    /**
     * 广告SDK 是否初始化成功
     */
    private volatile boolean adInitialized;

    /**
     * 当前是否在播放强制广告
     */
    private volatile boolean playForceAD;

    /**
     * 上一次（非强制）视频广告展示的时间 毫秒
     */
    private long lastVideoDisplayTime;

    public void setAdInitResult(boolean initialized) {
        adInitialized = initialized;
    }

    public boolean getAdInitialized() {
        return adInitialized;
    }

    public void setPlayForceAD(boolean playForceAD) {
        this.playForceAD = playForceAD;
    }

    public boolean isPlayForceAD() {
        return playForceAD;
    }

    /**
     * Stores AppUtil.now() at the time of the call; the value stays 0 until the first call.
     */
    public void updateLastVideoDisplayTime() {
        lastVideoDisplayTime = AppUtil.now();
    }

    public long getLastVideoDisplayTime() {
        return lastVideoDisplayTime;
    }

    /**
     * 展示 插屏视频广告
     */
    public void showTrackVideoAD(ITrackVideoListener listener) {
        ATrackVideoAD ad = (ATrackVideoAD) AProxyCollection.getAdImpl(ATrackVideoAD.class);
        // Example: with no ATrackVideoAD registered, the listener gets onTrackVideoFail(-1, ...)
        // at once on the caller's thread and nothing is shown.
        if (ad == null || !ad.isTrackVideoAdReady()) {
            listener.onTrackVideoFail(Constants.ERR_CODE, "track video not ready");
            return;
        }
        ad.showTrackAdVideo(listener);
    }

    /**
     * 展示 插屏视频广告（TR）
     */
    public void showTrackVideoAdTR(ITrackVideoListener listener) {
        ATrackVideoTR ad = (ATrackVideoTR) AProxyCollection.getAdImpl(ATrackVideoTR.class);
        // The TR ad uses its own ready check.
        if (ad == null || !ad.isTrackVideoTRAdReady()) {
            listener.onTrackVideoFail(Constants.ERR_CODE, "track video TR not ready");
            return;
        }
        ad.showTrackVideoTR(listener);
    }

    /**
     * 展示 激励广告
     */
    public void showGameRewardAD(IGameRewardListener listener) {
        AGameRewardAD ad = (AGameRewardAD) AProxyCollection.getAdImpl(AGameRewardAD.class);
        // A reward ad that is not ready fails through onGameRewardFail, so no onGameRewardClose,
        // the reward-granting callback, follows.
        if (ad == null || !ad.isGameRewardAdReady()) {
            listener.onGameRewardFail(Constants.ERR_CODE, "reward ad not ready");
            return;
        }
        ad.showGameRewardAD(listener);
    }
}
