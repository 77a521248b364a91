package com.syvora.game;

import com.evrimex.core.proxy.ABasicAD;

/**
 * An ad of a test's own, registered beside the Meta ones, that counts what reaches it.
 */
public final class RecordingAD extends ABasicAD {
    public int loads;
    public int destroys;

    @Override
    public void initSelf() {
    }

    @Override
    public void load() {
        loads++;
    }

    @Override
    public void realLoad() {
    }

    @Override
    public void onDestroy() {
        destroys++;
    }

    public void reloadIn(int sec) {
        smartLoadAd(sec);
    }
}
