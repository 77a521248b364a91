package com.evrimex.dev.pluginv1.gtsdk.ball;

/**
 * Release clicks only in VISIBLE. Setting VISIBLE through setStatus starts the edge slide.
 */
public enum BallState {
    VISIBLE,//可见
    MOVING//移动中
}
