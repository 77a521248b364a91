/*
 * Reward ad callbacks: show, close with or without reward, and failure with a code and message.
 */
package com.evrimex.core.interf.listener;

/**
 * 激励广告回调
 */
public interface IGameRewardListener {

    void onGameRewardShow();

    /**
     * 看完关闭，发放奖励
     */
    void onGameRewardClose();

    /**
     * 未看完跳过关闭，不发奖励
     */
    void onGameSkipClose();

    void onGameRewardFail(int code, String msg);
}
