/*
 * On process start, builds one MetaConfig from the constants and hands it to SdkConfig and
 * SdkOptional. It then records the soft information and runs the SDK's Application-stage init.
 */
package com.syvora.game;

import android.app.Application;

import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.data.SdkOptional;
import com.evrimex.dev.SdkController;
import com.evrimex.dev.config.MetaConfig;

/**
 * <p>
 * - 游戏的全部参数都在这里配置<br>
 * - 启动时交给 SDK 并完成 Application 阶段的初始化<br>
 * </p>
 */
public final class GameApplication extends Application {

    /**
     * Meta 广告 AppKey
     */
    private static final String META_APP_KEY = "syvora_game";
    /**
     * 友盟 AppKey（渠道在 Manifest 的 ZY_UMENG_CHANNEL）
     */
    private static final String UMENG_KEY = "syvora_game_umeng";
    /**
     * 是否竖屏游戏
     */
    private static final boolean GAME_IS_SHU = false;
    /**
     * 隐私政策链接（GodotApp 不展示隐私政策弹窗）
     */
    private static final String USER_PRIVACY = "";
    /**
     * 开屏页底部的软著信息
     */
    private static final String SOFT_INFORMATION = "著作权人：Syvora  软件名称：Syvora Game";

    @Override
    public void onCreate() {
        super.onCreate();
        MetaConfig config = new MetaConfig(META_APP_KEY, UMENG_KEY, GAME_IS_SHU, USER_PRIVACY);
        SdkConfig.get().createConfig(config);
        // The same instance backs both the basic and the optional settings.
        SdkOptional.get().setConfig(config);
        SdkConfig.get().setSoftInformation(SOFT_INFORMATION);
        // appInit runs last, so the configuration and soft information are already stored when the
        // registered AInit's Application stage runs.
        SdkController.get().appInit(this);
    }
}
