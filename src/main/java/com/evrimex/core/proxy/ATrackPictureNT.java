package com.evrimex.core.proxy;

import com.evrimex.core.interf.listener.ITrackPictureListener;

/**
 * 游戏内的广告 图片广告代理类
 */
public abstract class ATrackPictureNT extends ABasicAD {

    /**
     * 是否 准备就绪
     */
    public abstract boolean isTrackPictureNTReady();

    /**
     * 展示 内加载图片广告
     *
     * @param listener 回调接口
     */
    public abstract void showTrackPictureNT(ITrackPictureListener listener);
}
