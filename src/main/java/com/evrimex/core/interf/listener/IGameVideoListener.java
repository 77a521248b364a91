/*
 * Callbacks for an in-game video ad: start, close and failure.
 */
package com.evrimex.core.interf.listener;

/**
 * 游戏内视频广告回调
 */
public interface IGameVideoListener {

    void onGameVideoStart();

    void onGameVideoClose();

    void onGameVideoFail(int code, String msg);
}
