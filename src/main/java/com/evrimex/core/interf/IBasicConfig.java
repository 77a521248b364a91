package com.evrimex.core.interf;

/**
 * 广告基础配置，由游戏在 Application 中提供
 */
public interface IBasicConfig {

    /**
     * @return 友盟 AppKey，为空时不使用友盟
     */
    String getUMengKey();

    /**
     * @return 是否竖屏游戏
     */
    boolean getGameIsShu();
}
