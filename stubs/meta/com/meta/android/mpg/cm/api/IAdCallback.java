/*
 * Stand-in for the Meta ad SDK's com.meta.android.mpg.cm.api.IAdCallback: what an ad reports while
 * it is shown.
 */
package com.meta.android.mpg.cm.api;

public interface IAdCallback {

    void onAdShow();

    void onAdShowFailed(int code, String msg);

    void onAdClick();

    void onAdClose();

    interface IVideoIAdCallback extends IAdCallback {

        void onAdReward();

        void onAdClickSkip();

        void onAdClose(Boolean rewarded);
    }
}
