/*
 * Unlock result callbacks: the unlocked item id, or a failure code and message.
 */
package com.evrimex.core.interf.listener;

/**
 * 看广告解锁回调
 */
public interface IUnlockRewardListener {

    void onUnlockReward(String gameItemId);

    void onUnlockFailed(int code, String msg);
}
