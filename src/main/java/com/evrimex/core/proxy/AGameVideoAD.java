package com.evrimex.core.proxy;

import com.evrimex.core.interf.listener.IGameVideoListener;

/**
 * This ad type reports whether the in-game video is ready and shows it with a listener callback.
 */
public abstract class AGameVideoAD extends ABasicAD {

    /**
     * @return 返回游戏内视频广告是否准备好
     */
    public abstract boolean isGameAdReady();

    /**
     * 展示 内加载视频广告
     *
     * @param listener 回调接口
     */
    public abstract void showGameAd(IGameVideoListener listener);
}
