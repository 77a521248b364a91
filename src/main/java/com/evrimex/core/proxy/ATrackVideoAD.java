package com.evrimex.core.proxy;

import com.evrimex.core.interf.listener.ITrackVideoListener;

/**
 * 游戏内的广告 内容广告代理类
 */
public abstract class ATrackVideoAD extends ABasicAD {

    /**
     * 是否 准备就绪
     */
    public abstract boolean isTrackVideoAdReady();

    /**
     * 展示 内加载视频广告
     *
     * @param listener 回调接口
     */
    public abstract void showTrackAdVideo(ITrackVideoListener listener);
}
