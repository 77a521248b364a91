/*
 * Plays a full-screen video through MetaAdApi for the track listener, under the same ad id as
 * MetaGameVideoAD. Show, close and failure events become onTrackVideoShow, onTrackVideoClose and
 * onTrackVideoFail. Nothing is preloaded, and isFullScreenDisplay covers the span from request to
 * close or failure. A close that is not forced also records the last video display time in
 * SdkManager.
 */
package com.evrimex.dev.implement;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.core.data.Constants;
import com.evrimex.core.interf.listener.ITrackVideoListener;
import com.evrimex.core.proxy.ATrackVideoAD;
import com.evrimex.core.util.common.ZyLog;
import com.evrimex.dev.SdkManager;

public final class MetaTrackVideoAD extends ATrackVideoAD {

    /**
     * Set on each showTrackAdVideo call, and every callback reports to the latest value.
     */
    private ITrackVideoListener trackVideoListener;

    @Override
    public void initSelf() {

    }

    @Override
    public void load() {

    }

    @Override
    public boolean isTrackVideoAdReady() {
        // Always true, because the ad is requested only when it is shown.
        return true;
    }

    @Override
    public void showTrackAdVideo(ITrackVideoListener listener) {
        trackVideoListener = listener;
        if (!SdkManager.get().getAdInitialized()) {
            // Without completed initialization, failure is reported at once and no ad is
            // requested.
            trackVideoListener.onTrackVideoFail(Constants.ERR_CODE, "meta initialize failed");
            return;
        }
        // The flag is set only after the request call returns.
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
            if (trackVideoListener != null) {
                trackVideoListener.onTrackVideoShow();
            }
        }

        @Override
        public void onAdClose() {
            if (trackVideoListener != null) {
                trackVideoListener.onTrackVideoClose();
            }

            // The time is recorded only for a non-forced close, and a failed show leaves it
            // unchanged.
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
            if (msg == null) msg = "";
            // A null message becomes an empty string before logging and before the listener gets
            // it.
            ZyLog.showError("MetaGameRewardAD#onAdShowFailed i:" + code + ";s:" + msg);

            if (trackVideoListener != null) {
                trackVideoListener.onTrackVideoFail(code, msg);
            }

            isFullScreenDisplay = false;
        }
    };

}
