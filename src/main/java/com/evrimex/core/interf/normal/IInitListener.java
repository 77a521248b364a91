/*
 * Initialization outcome: success, or failure with a code and message.
 */
package com.evrimex.core.interf.normal;

/**
 * 初始化回调
 */
public interface IInitListener {

    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
