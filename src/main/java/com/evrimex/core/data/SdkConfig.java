package com.evrimex.core.data;

import com.evrimex.core.interf.IBasicConfig;

/**
 * <p>
 * - 广告配置<br>
 * - 主要包含广告配置参数<br>
 * - 供sdk使用<br>
 * </p>
 */
public final class SdkConfig {

    /**
     * 创建实例[延长生命周期]
     */
    private static class SingleTon {
        /**
         * The holder class creates the instance on the first get(), and class initialization makes
         * this thread-safe.
         */
        private static final SdkConfig instance = new SdkConfig();
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static SdkConfig get() {
        return SdkConfig.SingleTon.instance;
    }
    /**************************************************************************************/

    /**
     * sdk实例
     */
    private IBasicConfig config;
    private String softInformation;

    /**
     * 配置广告
     *
     * @param config sdk实例
     */
    public void createConfig(IBasicConfig config) {
        // Must be set before the splash starts, because ZyBasicActivity and UMengSDK call
        // getConfig() methods without a null check.
        this.config = config;
    }

    /**
     * 获取广告的一些配置
     *
     * @return 适配器
     */
    public IBasicConfig getConfig() {
        return config;
    }

    /**
     * 设置软著作信息
     *
     * @param info 软著信息
     */
    public void setSoftInformation(String info) {
        softInformation = info;
    }

    /**
     * 获取软著作信息
     */
    public String getSoftInformation() {
        return softInformation;
    }
}
