/*
 * Plays a full-screen video through MetaAdApi for the track listener, under the ad id shared with
 * the rewarded ad and MetaGameVideoTR. Each showTrackVideoTR call stores the listener, checks
 * SdkManager initialization, requests the ad and sets isFullScreenDisplay. The callback forwards
 * show, close and failure, and clears the flag on close or failure. No display time is recorded.
 */
package com.evrimex.dev.implement;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.core.data.Constants;
import com.evrimex.core.interf.listener.ITrackVideoListener;
import com.evrimex.core.proxy.ATrackVideoTR;
import com.evrimex.core.util.common.ZyLog;
import com.evrimex.dev.SdkManager;

public final class MetaTrackVideoTR extends ATrackVideoTR {

    /**
     * Replaced by each show call, and the callback reports only to the current value.
     */
    private ITrackVideoListener trackVideoListener;

    @Override
    public void initSelf() {

    }

    @Override
    public void load() {
    }

    @Override
    public boolean isTrackVideoTRAdReady() {
        return true;
    }

    @Override
    public void showTrackVideoTR(ITrackVideoListener listener) {
        trackVideoListener = listener;
        if (!SdkManager.get().getAdInitialized()) {
            // If initialization has not finished, failure is reported right away and the flag is
            // left unchanged.
            trackVideoListener.onTrackVideoFail(Constants.ERR_CODE, "meta initialize failed");
            return;
        }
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
            if (trackVideoListener != null) {
                trackVideoListener.onTrackVideoShow();
            }
        }

        @Override
        public void onAdClose() {
            if (null != trackVideoListener) {
                trackVideoListener.onTrackVideoClose();
            }
            // Close clears the flag and records no display time, unlike MetaTrackVideoAD.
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
            // A null message becomes an empty string, so the log and the listener never get null.
            if (msg == null) msg = "";
            ZyLog.showError("MetaGameVideoTR#onAdShowFailed i:" + code + ";s:" + msg);

            if (trackVideoListener != null)
                trackVideoListener.onTrackVideoFail(code, msg);

            // Cleared on failure as well, so the flag does not stay set after a show that never
            // started.
            isFullScreenDisplay = false;
        }
    };

}
