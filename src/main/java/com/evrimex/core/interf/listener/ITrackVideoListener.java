/*
 * Track video ad callbacks: shown, closed, or failed with code and message.
 */
package com.evrimex.core.interf.listener;

/**
 * 插屏视频广告回调
 */
public interface ITrackVideoListener {

    void onTrackVideoShow();

    void onTrackVideoClose();

    void onTrackVideoFail(int code, String msg);
}
