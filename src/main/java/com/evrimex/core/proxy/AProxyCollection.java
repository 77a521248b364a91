/*
 * Keeps two static, synchronized registries keyed by arbitrary objects, one for ad implementations
 * and one for function implementations, shared by every caller in the process. A concrete subclass
 * is created by reflection from a fixed class name, and reflect returns null when that class
 * cannot be loaded or instantiated.
 */
package com.evrimex.core.proxy;

import com.evrimex.core.util.common.ZyLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 具体的 渠道代码实现类
 */
public abstract class AProxyCollection {

    private static final String CLAZZ_PATH = "com.evrimex.dev.implement.ADImplementCollection";

    //广告的 渠道实现类
    protected static Map<Object, Object> mAdCollection = Collections.synchronizedMap(new HashMap<>());
    //功能的 渠道实现类
    protected static Map<Object, Object> mFuncCollection = Collections.synchronizedMap(new HashMap<>());

    public static void addAdImpl(Object key, Object impl) {
        // The first registration wins: a later add for an existing key is ignored, unlike
        // addFuncImpl, which replaces the value.
        if (mAdCollection.containsKey(key)) return;
        mAdCollection.put(key, impl);
    }

    public static Object getAdImpl(Object key) {
        if (mAdCollection.containsKey(key)) {
            return mAdCollection.get(key);
        }
        return null;
    }

    public static void addFuncImpl(Object key, Object impl) {
        mFuncCollection.put(key, impl);
    }

    public static Object getFuncImpl(Object key) {
        if (mFuncCollection.containsKey(key)) {
            return mFuncCollection.get(key);
        }
        return null;
    }

    public static Map<Object, Object> allAds() {
        // Returns the live map itself, so later additions are seen by callers; iterating it needs
        // synchronizing on the map.
        return mAdCollection;
    }

    public static AProxyCollection reflect() {
        AProxyCollection collection = null;

        try {
            Class<?> clazz = Class.forName(CLAZZ_PATH);
            collection = (AProxyCollection) clazz.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            ZyLog.showException("AProxyCollection#reflectCollection", e);
        }

        return collection;
    }
}
