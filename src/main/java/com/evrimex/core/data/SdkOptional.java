/*
 * Process-wide holder for one IOptionalConfig, built lazily through the holder-class idiom.
 * getConfig returns null until setConfig runs; ZyBasicActivity reads the privacy URL from it.
 */
package com.evrimex.core.data;

import com.evrimex.core.interf.IOptionalConfig;

/**
 * <p>
 * - 广告适配<br>
 * - 包含广告的一些配置<br>
 * </p>
 */
public final class SdkOptional {

    /**
     * 创建实例[延长生命周期]
     */
    private static class SingleTon {
        private static final SdkOptional instance = new SdkOptional();
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static SdkOptional get() {
        return SdkOptional.SingleTon.instance;
    }
    /**************************************************************************************/

    /**
     * config实例
     */
    private IOptionalConfig config;

    /**
     * 广告适配
     *
     * @param config 实例
     */
    public void setConfig(IOptionalConfig config) {
        this.config = config;
    }

    /**
     * 获取广告的一些配置
     *
     * @return 实例
     */
    public IOptionalConfig getConfig() {
        return config;
    }
}
