/*
 * Stand-in for the Meta ad SDK's com.meta.android.mpg.cm.MetaAdApi (the ad service itself is not
 * rebuilt). init fails on an empty app key. showVideoAd fails before a successful init or when no
 * activity is in front; otherwise it shows a plain full-screen "ad" with a close button on the front
 * activity, reports onAdShow, reports onAdReward once the ad has run AD_LENGTH_MS, and onAdClose when
 * it is closed. Nothing is fetched and no real ad is played.
 */
package com.meta.android.mpg.cm;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public final class MetaAdApi {

    public static final int ERR_APP_KEY = 1001;
    public static final int ERR_NOT_INIT = 1002;
    public static final int ERR_NO_ACTIVITY = 1003;
    /**
     * How long an ad runs before its reward is due.
     */
    public static final long AD_LENGTH_MS = 15_000L;

    private static final MetaAdApi instance = new MetaAdApi();

    public static MetaAdApi get() {
        return instance;
    }

    private boolean initialized;
    private Application trackedApplication;
    private Activity frontActivity;

    private final Application.ActivityLifecycleCallbacks frontTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            frontActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (frontActivity == activity) {
                frontActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void init(Application application, String appKey, InitCallback callback) {
        if (appKey == null || appKey.trim().isEmpty()) {
            initialized = false;
            callback.onInitFailed(ERR_APP_KEY, "app key is empty");
            return;
        }
        if (trackedApplication != application) {
            application.registerActivityLifecycleCallbacks(frontTracker);
            trackedApplication = application;
            frontActivity = null;
        }
        initialized = true;
        callback.onInitSuccess();
    }

    public void showVideoAd(int position, IAdCallback.IVideoIAdCallback callback) {
        if (!initialized) {
            callback.onAdShowFailed(ERR_NOT_INIT, "MetaAdApi is not initialized");
            return;
        }
        Activity activity = frontActivity;
        if (activity == null || activity.isFinishing()) {
            callback.onAdShowFailed(ERR_NO_ACTIVITY, "no activity in front");
            return;
        }
        showAdDialog(activity, position, callback);
    }

    private void showAdDialog(Activity activity, int position, IAdCallback.IVideoIAdCallback callback) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable reward = callback::onAdReward;

        FrameLayout content = new FrameLayout(activity);
        content.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(activity);
        label.setText("AD " + position);
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        content.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            handler.removeCallbacks(reward);
            dialog.dismiss();
            callback.onAdClose();
        });
        content.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
        callback.onAdShow();
        handler.postDelayed(reward, AD_LENGTH_MS);
    }
}
