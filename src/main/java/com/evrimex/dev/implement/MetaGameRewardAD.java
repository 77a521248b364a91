/*
 * Shows a full-screen rewarded video through MetaAdApi without preloading and reports the outcome
 * to the listener passed to showGameRewardAD. A show call stores the listener, clears shouldReward
 * and sets isFullScreenDisplay before requesting the ad. The shared callback sets shouldReward in
 * onAdReward and reads it in onAdClose to choose between the reward and skip events. Readiness
 * always returns true because nothing is loaded ahead.
 */
package com.evrimex.dev.implement;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.core.data.Constants;
import com.evrimex.core.interf.listener.IGameRewardListener;
import com.evrimex.core.proxy.AGameRewardAD;
import com.evrimex.core.util.common.ZyLog;
import com.evrimex.dev.SdkManager;

/**
 * 全屏激励广告
 */
public final class MetaGameRewardAD extends AGameRewardAD {

    /**
     * Holds the listener of the latest show call, and every callback reads this field, so a new
     * show call redirects all later events to the new listener.
     */
    private IGameRewardListener gameRewardListener;
    /**
     * Set only by onAdReward and cleared before each show, so a reward from an earlier ad never
     * carries over.
     */
    private boolean shouldReward = false;

    @Override
    public void initSelf() {

    }

    @Override
    public void load() {

    }

    @Override
    public boolean isGameRewardAdReady() {
        return true;
    }

    @Override
    public void showGameRewardAD(IGameRewardListener listener) {
        this.gameRewardListener = listener;

        // 1【判断】是否已经初始化完全
        {
            // If initialization has not finished, no ad is requested: failure is reported at once,
            // and isFullScreenDisplay and shouldReward keep their old values.
            if (!SdkManager.get().getAdInitialized()) {
                gameRewardListener.onGameRewardFail(Constants.ERR_CODE, "meta initialize failed");
                return;
            }
        }

        // 2【广告】激励直接显示：无预加载
        {
            isFullScreenDisplay = true;
            shouldReward = false;
            // This ad id is also used by MetaGameVideoTR and MetaTrackVideoTR, and all results
            // come back through callback.
            MetaAdApi.get().showVideoAd(999000000, callback);
        }
    }

    @Override
    public void realLoad() {

    }

    @Override
    public void onDestroy() {

    }

    private final IAdCallback.IVideoIAdCallback callback = new IAdCallback.IVideoIAdCallback() {
        @Override
        public void onAdShow() {
            if (gameRewardListener != null)
                gameRewardListener.onGameRewardShow();
        }

        @Override
        public void onAdClose() {
            if (gameRewardListener != null) {
                // Example: onAdReward followed by onAdClose gives onGameRewardClose, while
                // onAdClose without a reward gives onGameSkipClose.
                if (shouldReward) {
                    ZyLog.showLog("GameRewardAdClose: reward");
                    gameRewardListener.onGameRewardClose();
                } else {
                    ZyLog.showLog("GameRewardAdClose: skip");
                    gameRewardListener.onGameSkipClose();
                }
            }

            // 设置状态变量
            isFullScreenDisplay = false;
        }

        @Override
        public void onAdReward() {
            shouldReward = true;
        }

        @Override
        public void onAdClickSkip() {

        }

        @Override
        public void onAdClose(Boolean aBoolean) {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdShowFailed(int code, String msg) {
            // A null message becomes an empty string, so neither the log nor the listener receives
            // null.
            if (msg == null) msg = "";
            ZyLog.showError("MetaGameRewardAD#onAdShowFailed i:" + code + ";s:" + msg);

            if (gameRewardListener != null)
                gameRewardListener.onGameRewardFail(code, msg);

            // Both failure and normal close clear the flag, so it does not stay set when the ad
            // never shows.
            isFullScreenDisplay = false;
        }
    };

}
