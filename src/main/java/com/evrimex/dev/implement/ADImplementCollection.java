/*
 * Binds each abstract proxy class to its implementation, keyed by the abstract class, so
 * AProxyCollection can look implementations up by type. Every binding is made once, in the
 * constructor.
 */
package com.evrimex.dev.implement;

import com.evrimex.core.proxy.AGameRewardAD;
import com.evrimex.core.proxy.AGameVideoAD;
import com.evrimex.core.proxy.AGameVideoTR;
import com.evrimex.core.proxy.AInit;
import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.core.proxy.ATrackVideoAD;
import com.evrimex.core.proxy.ATrackVideoTR;

public final class ADImplementCollection extends AProxyCollection {

    /**
     * 以抽象类的 class 作为 key 绑定各实现类。
     */
    public ADImplementCollection() {
        // 初始化
        addFuncImpl(AInit.class, new MetaInit());

        // 激励广告
        addAdImpl(AGameRewardAD.class, new MetaGameRewardAD());

        // 视频广告
        addAdImpl(AGameVideoTR.class, new MetaGameVideoTR());
        // Each TR and AD pair is registered separately, so each abstract type gets its own
        // instance, with its own listener and callback.
        addAdImpl(ATrackVideoTR.class, new MetaTrackVideoTR());
        addAdImpl(AGameVideoAD.class, new MetaGameVideoAD());
        addAdImpl(ATrackVideoAD.class, new MetaTrackVideoAD());
    }

}
