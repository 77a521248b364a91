package com.syvora.game;

import android.os.Bundle;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.InitCallback;
import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.interf.normal.IInitListener;
import com.evrimex.core.sdk.act.ZySdkSplashActivity;
import com.evrimex.core.util.common.ZyLog;
import com.evrimex.dev.SdkController;
import com.evrimex.dev.SdkManager;
import com.evrimex.dev.config.MetaConfig;

/**
 * <p>
 * - 这里是你要进入游戏的窗口，不改名！<br>
 */
public final class GodotApp extends ZySdkSplashActivity {

    @Override
    public boolean isShowUserPrivacy() {
        // Returning false opts this screen out of the privacy dialog.
        return false;
    }

    @Override
    public void agreeUserPrivacy() {
        // The cast needs SdkConfig to hold a MetaConfig; any other IBasicConfig throws
        // ClassCastException here.
        MetaConfig config = (MetaConfig) SdkConfig.get().getConfig();
        MetaAdApi.get().init(getApplication(), config.getAppKey(), new InitCallback() {
            @Override
            public void onInitSuccess() {
                ZyLog.showLog("233 init success!");
                // The result of this asynchronous init is recorded either way, true here and false
                // on failure.
                SdkManager.get().setAdInitResult(true);
            }

            @Override
            public void onInitFailed(int code, String msg) {
                ZyLog.showError("233 init failed code:" + code + ";s:" + msg);
                SdkManager.get().setAdInitResult(false);
            }
        });
    }

    @Override
    public void TODO(Bundle savedInstanceState) {
        super.TODO(savedInstanceState);
        SdkController.get().activityInit(this, new IInitListener() {
            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFailed(int code, String msg) {
                ZyLog.showError("ZyActivity#onInitFailed ...code:" + code + ";msg:" + msg);
            }
        });
    }

    @Override
    public void reShowSplash() {

    }

    @Override
    public void healthImageTimerEnd() {
        this.handlePreJumpToGameActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
