package com.evrimex.core.proxy;

import com.evrimex.core.interf.listener.ITrackPictureListener;

/**
 * 游戏内的广告 内容广告代理类
 */
public abstract class ATrackPictureAD extends ABasicAD {

    /**
     * 是否 准备就绪
     */
    public abstract boolean isTrackPictureAdReady();

    /**
     * 展示 内加载图片广告
     *
     * @param listener 回调接口
     */
    public abstract void showTrackPictureAd(ITrackPictureListener listener);
}
