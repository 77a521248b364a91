/*
 * An immutable holder of the game's ad settings that implements both config interfaces, so one
 * instance can serve as both the basic and the optional config. The app key has a getter here but
 * is not part of either interface. Values are stored as passed, with no checks for null or empty.
 */
package com.evrimex.dev.config;

import com.evrimex.core.interf.IBasicConfig;
import com.evrimex.core.interf.IOptionalConfig;

/**
 * Meta 渠道配置，参数由游戏的 Application 传入
 */
public final class MetaConfig implements IBasicConfig, IOptionalConfig {

    private final String appKey;
    private final String uMengKey;
    private final boolean gameIsShu;
    private final String userPrivacy;

    /**
     * @param appKey      Meta 广告 AppKey
     * @param uMengKey    友盟 AppKey
     * @param gameIsShu   是否竖屏游戏
     * @param userPrivacy 隐私政策链接
     */
    public MetaConfig(String appKey, String uMengKey, boolean gameIsShu, String userPrivacy) {
        this.appKey = appKey;
        this.uMengKey = uMengKey;
        this.gameIsShu = gameIsShu;
        this.userPrivacy = userPrivacy;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getUMengKey() {
        return uMengKey;
    }

    @Override
    public boolean getGameIsShu() {
        return gameIsShu;
    }

    @Override
    public String getUserPrivacy() {
        return userPrivacy;
    }
}
