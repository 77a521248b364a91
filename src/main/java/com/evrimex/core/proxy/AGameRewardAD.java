package com.evrimex.core.proxy;

import com.evrimex.core.interf.listener.IGameRewardListener;

/**
 * 游戏内的广告 激励广告代理
 */
public abstract class AGameRewardAD extends ABasicAD {

    /**
     * 展示 内加载激活广告
     *
     * @param listener 回调接口
     */
    public abstract void showGameRewardAD(IGameRewardListener listener);

    /**
     * @return 返回游戏内激励广告是否准备好
     */
    public abstract boolean isGameRewardAdReady();
}
