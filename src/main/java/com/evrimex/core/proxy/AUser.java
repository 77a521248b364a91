package com.evrimex.core.proxy;

import android.app.Activity;

import com.evrimex.core.interf.normal.IExitListener;
import com.evrimex.core.interf.normal.ILoginListener;

/**
 * 具体用户业务 处理
 */
public abstract class AUser {

    /**
     * 用户 登录
     */
    public abstract void login(Activity activity, ILoginListener mLoginListener);

    /**
     * 用户退出游戏
     */
    public abstract void exit(Activity activity, IExitListener mExitListener);

    /**
     * 生命周期
     */
    public void onDestroy(Activity activity) {
    }
}
