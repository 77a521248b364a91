/*
 * Base splash activity for third-party splash ads that tracks foreground state so the jump to the
 * game is only made while the activity is resumed. A jump requested while paused is recorded and
 * carried out by the next onResume, and a pending splash re-show runs once on resume.
 */
package com.evrimex.core.sdk.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.evrimex.core.activity.ZyBasicActivity;

/**
 * 第三方SDK的 开屏 Activity (此类作用: 让第三方SDK的开屏广告,在线上包中使用,
 * 因为个别渠道的审核规则,需要 MainActivity只有一个Activity)
 */
public abstract class ZySdkSplashActivity extends ZyBasicActivity {

    /**
     * Activity 是否处于前台状态
     */
    protected boolean isActivityInForeground = false;

    /**
     * 是否需要 跳转到游戏Activity
     */
    protected boolean needJumpToGameActivity = false;

    /**
     * 是否重新展示开屏广告
     */
    protected boolean isNeedReShowSplash = false;

    /**
     * 开屏广告流程是否结束
     */
    protected boolean isSplashAdLoadingFlowEnd = false;

    /**
     * 是否 加载成功
     */
    protected boolean isLoadSuccess;

    /**
     * 广告的 容器
     */
    protected FrameLayout container;

    /**
     * 重新 展示开屏广告
     */
    public abstract void reShowSplash();

    @Override
    public void TODO(Bundle bundle) {
        // The android.R.id.content view is kept as the ad container.
        container = this.findViewById(android.R.id.content);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //设置Activity 已经 处于前台状态
        isActivityInForeground = true;

        //处理 跳转到游戏Activity
        if (needJumpToGameActivity) {
            handlePreJumpToGameActivity();
        }
        // Set after the check so a later handlePreJumpToGameActivity call while resumed starts the
        // game at once.
        needJumpToGameActivity = true;

        //重新去展示 广告
        if (isNeedReShowSplash) {
            // Cleared before reShowSplash so one request yields one re-show.
            isNeedReShowSplash = false;
            //重新展示开屏广告
            reShowSplash();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //设置Activity 失去前台状态
        isActivityInForeground = false;
        //需要跳转到游戏Activity
        needJumpToGameActivity = false;
    }

    /**
     * 跳转到游戏
     */
    public void handlePreJumpToGameActivity() {
        //不需要 跳转到游戏页面
        if (!needJumpToGameActivity) {
            // While paused the flag is false, so the request is only marked: e.g. the splash ends
            // in the background, the flag becomes true, and the next onResume calls here again and
            // legalStartGame runs.
            needJumpToGameActivity = true;
            return;
        }
        legalStartGame();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes back and home so they do not leave the splash through these
            // keys.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
