/*
 * Gates a game item behind watching rewarded ads a given number of times, keeping the watch count
 * per item in SpUtil storage so progress lasts between calls. startUnlockRewardLogic stores the
 * request in singleton fields and, on the UI thread, either grants at once or shows a progress
 * dialog; each completed ad raises the count and then grants or shows the dialog again. init must
 * be called first, since the start method reads the stored activity, and a new start replaces the
 * item, target and listener of an earlier one.
 */
package com.evrimex.core.sdk.logic;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evrimex.core.data.Constants;
import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.interf.SingleClickListener;
import com.evrimex.core.interf.listener.IGameRewardListener;
import com.evrimex.core.interf.listener.IUnlockRewardListener;
import com.evrimex.core.util.common.ZyLog;
import com.evrimex.core.util.data.SpUtil;
import com.evrimex.core.util.ui.DisplayMetricsTool;
import com.evrimex.core.view.dialog.ZyUnlockGameRewardDialog;
import com.evrimex.dev.SdkManager;

import java.lang.ref.WeakReference;

/**
 * desc   : 广告解锁 功能 逻辑
 */
public class UnlockRewardLogic {

    private static final class SingleTon {
        private static final UnlockRewardLogic instance = new UnlockRewardLogic();
    }

    public static UnlockRewardLogic getInstance() {
        return SingleTon.instance;
    }

    /**
     * A weak reference so this singleton does not keep the activity alive; get() returns null once
     * it has been collected.
     */
    private WeakReference<Activity> activityWeakReference;

    public void init(Activity activity) {
        // The latest activity passed replaces an earlier one, e.g. after the game is recreated.
        activityWeakReference = new WeakReference<>(activity);
    }


    /**
     * 游戏物品ID —— 游戏程序内部定义的 游戏物品唯一ID标识
     */
    private String gameItemId;

    /**
     * 游戏观看 广告的总次数
     */
    private int unlockTotalNum;

    /**
     * 解锁反馈监听者
     */
    private IUnlockRewardListener mUnlockListener;

    /**
     * 开始 游戏广告奖励解锁功能逻辑
     */
    public void startUnlockRewardLogic(String gameItemId, int unlockTotalNum, IUnlockRewardListener mUnlockListener) {
        // These fields are shared with the dialog and ad callbacks, which read them later.
        this.gameItemId = gameItemId;
        this.unlockTotalNum = unlockTotalNum;
        this.mUnlockListener = mUnlockListener;
        activityWeakReference.get().runOnUiThread(this::startUnlockRewardLogic);
    }

    private void startUnlockRewardLogic() {

        // A target of zero or less grants the item without any ad.
        if (unlockTotalNum < 1) {
            mUnlockListener.onUnlockReward(gameItemId);
            return;
        }

        //unlockTotalNum == 1 时 只需观看一次
        if (unlockTotalNum == 1) {
            // One watch is needed. Reaching it removes the progress, so the dialog shows "0/1".
            showUnlockRewardDialog();
            return;
        }

        //解锁数 达标
        if (SpUtil.checkGameItemUnlockTimes(gameItemId) >= unlockTotalNum) {
            SpUtil.removeUnlockGameItem(gameItemId);
            mUnlockListener.onUnlockReward(gameItemId);
        } else {
            //解锁数 不达标
            showUnlockRewardDialog();
        }
    }

    /**
     * 显示 解锁UI 弹框界面
     */
    private void showUnlockRewardDialog() {

        int checkGameItemUnlockTimes = SpUtil.checkGameItemUnlockTimes(gameItemId);
        // The label shows stored watches over the target, e.g. "1/3".
        ZyUnlockGameRewardDialog.Builder builder = new ZyUnlockGameRewardDialog.Builder(activityWeakReference.get())
                .setText(checkGameItemUnlockTimes + "/" + unlockTotalNum)
                .setPlayAdClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The play button starts a rewarded ad, whose outcome comes back through
                        // gameRewardListener.
                        SdkManager.get().showGameRewardAD(gameRewardListener);
                    }
                })
                .setCancelPlayListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mUnlockListener.onUnlockFailed(Constants.ERR_CODE, "用户取消观看");
                    }
                });

        //设置UI弹框参数
        ZyUnlockGameRewardDialog unlockGameRewardDialog = builder.create();
        Window window = unlockGameRewardDialog.getWindow();
        if (window == null) {
            ZyLog.showError("Can't show dialog, Window get null.");
            return;
        }

        //按屏幕方向 设置弹框宽高
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // When getGameIsShu is true both sides derive from screen width, otherwise from screen
        // height; e.g. 1080 gives 972 x 669 in the first case and 972 x 651 in the second, after
        // truncation.
        if (SdkConfig.get().getConfig().getGameIsShu()) {
            windowParams.width = (int) (DisplayMetricsTool.sWidth(activityWeakReference.get()) * 0.9);
            windowParams.height = (int) (DisplayMetricsTool.sWidth(activityWeakReference.get()) * 0.62);
        } else {
            windowParams.width = (int) (DisplayMetricsTool.sHeight(activityWeakReference.get()) * 0.9);
            windowParams.height = (int) (DisplayMetricsTool.sHeight(activityWeakReference.get())
                    * 0.9 * 0.67);
        }
        window.setAttributes(windowParams);
        unlockGameRewardDialog.show();

    }

    /**
     * 游戏广告播放 监听回调接口
     */
    private final IGameRewardListener gameRewardListener = new IGameRewardListener() {
        @Override
        public void onGameRewardShow() {
        }

        @Override
        public void onGameRewardClose() {
            // Only a close counts as a completed watch; skip and failure report onUnlockFailed and
            // leave the stored count unchanged.
            handleProgress();
        }

        @Override
        public void onGameSkipClose() {
            mUnlockListener.onUnlockFailed(Constants.ERR_CODE, "用户跳过");
        }

        @Override
        public void onGameRewardFail(int errCode, String errMsg) {
            mUnlockListener.onUnlockFailed(Constants.ERR_CODE, errMsg);
        }
    };

    /**
     * 处理UI弹框反馈进度
     */
    private void handleProgress() {
        int checkGameItemUnlockTimes = SpUtil.checkGameItemUnlockTimes(gameItemId);
        // Read, increment and store: e.g. 1 stored with a target of 3 becomes 2, still below
        // target, so the dialog returns showing "2/3"; the next close stores 3 and grants.
        checkGameItemUnlockTimes += 1;
        SpUtil.gameItemUnlockTimes(gameItemId, checkGameItemUnlockTimes);
        //解锁进度达标
        if (checkGameItemUnlockTimes >= unlockTotalNum) {
            SpUtil.removeUnlockGameItem(gameItemId);
            mUnlockListener.onUnlockReward(gameItemId);
        } else {
            activityWeakReference.get().runOnUiThread(this::showUnlockRewardDialog);
        }
    }
}
