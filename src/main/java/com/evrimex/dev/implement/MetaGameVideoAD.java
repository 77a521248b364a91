/*
 * Plays a full-screen video through MetaAdApi and forwards start, close and failure events to the
 * listener given to showGameAd. initSelf puts a fallback value into the server config, and there
 * is no preloading. isFullScreenDisplay marks the span from the show request until close or
 * failure. On close, unless SdkManager reports a forced ad, SdkManager records the last video
 * display time.
 */
package com.evrimex.dev.implement;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.core.data.Constants;
import com.evrimex.core.interf.listener.IGameVideoListener;
import com.evrimex.core.proxy.AGameVideoAD;
import com.evrimex.core.sdk.model.ServerData;
import com.evrimex.core.util.common.ZyLog;
import com.evrimex.dev.SdkManager;

public final class MetaGameVideoAD extends AGameVideoAD {

    private IGameVideoListener gameVideoListener;

    @Override
    public void initSelf() {
        // When the server config fails its check, v_time is overwritten with 60, so later reads
        // get 60 and not the value that failed.
        ServerData serverData = ServerData.getConfig();
        // 识别数据错误
        if (!serverData.isServerDataOk()) serverData.setV_time(60);
    }
    @Override
    public void load() {

    }

    @Override
    public boolean isGameAdReady() {
        // Always true, because showGameAd requests the ad directly with nothing loaded ahead.
        return true;
    }

    @Override
    public void showGameAd(IGameVideoListener listener) {
        gameVideoListener = listener;
        if (!SdkManager.get().getAdInitialized()) {
            gameVideoListener.onGameVideoFail(Constants.ERR_CODE, "meta initialize failed");
            return;
        }
        // Uses the same ad id as MetaTrackVideoAD, and the flag is set only after this request
        // call returns.
        MetaAdApi.get().showVideoAd(999000001, callback);
        isFullScreenDisplay = true;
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
            ZyLog.showLog("GameVideoAD#onAdShow");
            if (gameVideoListener != null) {
                gameVideoListener.onGameVideoStart();
            }
        }

        @Override
        public void onAdClose() {
            ZyLog.showLog("GameVideoAD#onAdClose");
            if (gameVideoListener != null) {
                gameVideoListener.onGameVideoClose();
            }

            // Only a closed, non-forced video updates the display time. A failed show never
            // updates it.
            isFullScreenDisplay = false;

            // 非强制的
            if (!SdkManager.get().isPlayForceAD()) SdkManager.get().updateLastVideoDisplayTime();
        }

        @Override
        public void onAdReward() {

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
            // A null message becomes an empty string before logging and before it reaches the
            // listener.
            if (msg == null) msg = "";
            ZyLog.showError("MetaGameRewardAD#onAdShowFailed i:" + code + ";s:" + msg);

            if (gameVideoListener != null) {
                gameVideoListener.onGameVideoFail(code, msg);
            }

            // Cleared on failure as well as on close, so a failed show does not leave the flag
            // set.
            isFullScreenDisplay = false;
        }
    };

}
