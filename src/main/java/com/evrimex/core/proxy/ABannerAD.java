package com.evrimex.core.proxy;

import com.evrimex.core.data.BannerConfig;
import com.evrimex.core.interf.listener.IBannerAdListener;

/**
 * 横幅 广告基础类
 */
public abstract class ABannerAD extends ABasicAD {

    /**
     * 设置 广告参数
     *
     * @param mConfig 广告参数
     */
    public abstract void saveBannerConfig(BannerConfig mConfig);

    /**
     * 展示 横幅广告
     */
    public abstract void showBanner(IBannerAdListener listener);

    /**
     * @return 返回是否横幅广告准备就绪
     */
    public abstract boolean isBannerAdReady();

    /**
     * 真正去加载广告
     */
    public abstract void realLoad();
}
