package com.evrimex.core.proxy;

import com.evrimex.core.interf.listener.IGameVideoListener;

/**
 * 游戏内的广告 视频广告代理类
 */
public abstract class AGameVideoTR extends ABasicAD {

    /**
     * @return 返回游戏内视频广告是否准备好
     */
    public abstract boolean isGameVideoTRAdReady();

    /**
     * 展示 内加载视频广告
     *
     * @param listener 回调接口
     */
    public abstract void showGameTR(IGameVideoListener listener);
}
