package com.evrimex.core.proxy;

import com.evrimex.core.interf.listener.ITrackVideoListener;

/**
 * 游戏内的广告 视频广告代理类
 */
public abstract class ATrackVideoTR extends ABasicAD {

    /**
     * 是否 准备就绪
     */
    public abstract boolean isTrackVideoTRAdReady();

    /**
     * 展示 内加载视频广告
     *
     * @param listener 回调接口
     */
    public abstract void showTrackVideoTR(ITrackVideoListener listener);
}
