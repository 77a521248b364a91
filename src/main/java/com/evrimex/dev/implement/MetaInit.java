/*
 * Reports success at once for activity and game initialization without any setup of its own.
 * appInit does nothing.
 */
package com.evrimex.dev.implement;

import android.app.Activity;
import android.app.Application;

import com.evrimex.core.interf.normal.IInitListener;
import com.evrimex.core.proxy.AInit;

/**
 * 初始化
 */
public final class MetaInit extends AInit {

    @Override
    public void appInit(Application app) {

    }

    @Override
    public void activityInit(Activity activity, IInitListener listener) {
        // A null listener is skipped, so calling without one has no effect.
        if (listener != null) listener.onInitSuccess();
    }

    @Override
    public void gameInit(Activity activity, IInitListener initListener) {
        if (initListener != null) initListener.onInitSuccess();
    }

}
