/*
 * Exit flow outcome: the exit went ahead, or it was cancelled.
 */
package com.evrimex.core.interf.normal;

/**
 * 退出游戏回调
 */
public interface IExitListener {

    void onExitSuccess();

    void onExitCancel();
}
