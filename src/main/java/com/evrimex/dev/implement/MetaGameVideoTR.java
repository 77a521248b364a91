/*
 * Plays a full-screen video through MetaAdApi under the same ad id as the rewarded ad, and
 * forwards start, close and failure events to the listener given to showGameTR. Nothing is loaded
 * ahead, so readiness always returns true. isFullScreenDisplay is set after the request and
 * cleared on close or failure. Unlike MetaGameVideoAD, closing does not touch the last video
 * display time.
 */
package com.evrimex.dev.implement;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.core.data.Constants;
import com.evrimex.core.interf.listener.IGameVideoListener;
import com.evrimex.core.proxy.AGameVideoTR;
import com.evrimex.core.util.common.ZyLog;
import com.evrimex.dev.SdkManager;

public final class MetaGameVideoTR extends AGameVideoTR {

    /**
     * Replaced by each showGameTR call, and the callback reports only to the current value.
     */
    private IGameVideoListener gameVideoListener;

    @Override
    public void initSelf() {

    }

    @Override
    public void load() {

    }

    @Override
    public boolean isGameVideoTRAdReady() {
        return true;
    }

    @Override
    public void showGameTR(IGameVideoListener listener) {
        gameVideoListener = listener;
        // Without completed initialization, the failure is reported at once and the flag stays
        // unchanged.
        if (!SdkManager.get().getAdInitialized()) {
            gameVideoListener.onGameVideoFail(Constants.ERR_CODE, "meta initialize failed");
            return;
        }
        // Shares this ad id with MetaGameRewardAD and MetaTrackVideoTR.
        MetaAdApi.get().showVideoAd(999000000, callback);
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
            if (gameVideoListener != null) {
                gameVideoListener.onGameVideoStart();
            }
        }

        @Override
        public void onAdClose() {
            if (gameVideoListener != null) {
                gameVideoListener.onGameVideoClose();
            }
            // Close only notifies and clears the flag, and records no display time.
            isFullScreenDisplay = false;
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
            ZyLog.showError("MetaGameVideoTR#onAdShowFailed i:" + code + ";s:" + msg);

            if (gameVideoListener != null)
                gameVideoListener.onGameVideoFail(code, msg);

            isFullScreenDisplay = false;
        }
    };

}
