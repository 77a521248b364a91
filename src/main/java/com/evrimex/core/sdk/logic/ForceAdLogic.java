/*
 * Schedules forced video ads on the main looper from server config: three seconds after init it
 * reads the first delay, then each play schedules the next one before showing an ad. Message 0
 * sets up the first play and message 2 plays; a value below 20 seconds stops scheduling at that
 * stage.
 */
package com.evrimex.core.sdk.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrimex.core.interf.listener.ITrackVideoListener;
import com.evrimex.core.sdk.model.ServerData;
import com.evrimex.dev.SdkManager;

/**
 * desc   : 强制 广告 业务逻辑处理类
 */
public final class ForceAdLogic {

    private static final class SingleTon {
        private static final ForceAdLogic instance = new ForceAdLogic();
    }

    public static ForceAdLogic getInstance() {
        return SingleTon.instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initializeForceVideo();
                    break;
                case 2:
                    startPlayForceVideoAd();
                    break;
            }
        }
    };

    /**
     * 开始 强制视频广告
     */
    public void init() {
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * 初始化 强制广告
     */
    private void initializeForceVideo() {

        int v_force_first = ServerData.getConfig().getV_force_first();
        // A first delay under 20 seconds disables forced ads; e.g. 30 schedules the first play
        // after 30000 ms.
        if (v_force_first < 20) return;

        handler.sendEmptyMessageDelayed(2, v_force_first * 1000L);
    }

    /**
     * 开始 播放 强制视频类 广告
     */
    private void startPlayForceVideoAd() {

        //检查 强制广告 重复营销
        checkForceVideoAdRepeat();

        // The next play is already scheduled at this point, so repeats go on whatever this ad
        // does; a positive v_force_toR selects showTrackVideoAdTR, otherwise showTrackVideoAD.
        int v_force_toR = ServerData.getConfig().getV_force_toR();

        SdkManager.get().setPlayForceAD(true);

        if (v_force_toR > 0) {
            SdkManager.get().showTrackVideoAdTR(mTrackVideoListener);
        } else {
            SdkManager.get().showTrackVideoAD(mTrackVideoListener);
        }
    }

    /**
     * 检查 强制广告 营销
     */
    private void checkForceVideoAdRepeat() {

        int v_force_time = ServerData.getConfig().getV_force_time();
        if (v_force_time < 20) return;

        // Repeat intervals from 20 to 44 seconds are raised to 45, e.g. 30 gives 45000 ms; below
        // 20 there is no repeat.
        if (v_force_time < 45) v_force_time = 45;

        handler.sendEmptyMessageDelayed(2, v_force_time * 1000L);
    }

    private final ITrackVideoListener mTrackVideoListener = new ITrackVideoListener() {
        @Override
        public void onTrackVideoShow() {

        }

        @Override
        public void onTrackVideoClose() {

        }

        @Override
        public void onTrackVideoFail(int errCode, String errMsg) {

        }
    };


}
