/*
 * Lazily created singleton that finds resource ids by name at runtime, in the package of the
 * context given to init. This lets SDK code reach its layouts, views, styles and drawables without
 * generated constants. Each getter calls Resources.getIdentifier with one fixed resource type, and
 * getIdentifier returns 0 when no resource matches. init must run before any getter.
 */
package com.evrimex.dev.pluginv1.gtsdk.tool;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 获取资源的工具类，方便获取资源id
 */

public class ResIdHelper {

    private static final class SingleTon {
        private static final ResIdHelper instance = new ResIdHelper();
    }

    public static ResIdHelper get() {
        return SingleTon.instance;
    }

    private WeakReference<Context> mCtxRef;

    /**
     * Held weakly. A later call replaces the earlier context.
     */
    public void init(Context mCtx) {
        mCtxRef = new WeakReference<>(mCtx);
    }

    /**
     * For example, getDrawableId("icon") looks for a drawable named icon in the context's own
     * package.
     */
    public int getDrawableId(String drawableStr) {
        return mCtxRef.get().getResources().getIdentifier(drawableStr, "drawable", mCtxRef.get().getPackageName());
    }

    public int getLayoutId(String layoutStr) {
        return mCtxRef.get().getResources().getIdentifier(layoutStr, "layout", mCtxRef.get().getPackageName());
    }

    public int getStringId(String stringStr) {
        return mCtxRef.get().getResources().getIdentifier(stringStr, "string", mCtxRef.get().getPackageName());
    }

    public int getStyleId(String styleStr) {
        return mCtxRef.get().getResources().getIdentifier(styleStr, "style", mCtxRef.get().getPackageName());
    }

    /**
     * Queries the "styleable" type and returns the int id boxed as an Object, unlike the other
     * getters.
     */
    public Object getStyleableId(String styleableStr) {
        return mCtxRef.get().getResources().getIdentifier(styleableStr, "styleable", mCtxRef.get().getPackageName());
    }

    public int getAnimId(String animStr) {
        return mCtxRef.get().getResources().getIdentifier(animStr, "anim", mCtxRef.get().getPackageName());
    }

    public int getId(String idStr) {
        return mCtxRef.get().getResources().getIdentifier(idStr, "id", mCtxRef.get().getPackageName());
    }

    public int getColorId(String colorStr) {
        return mCtxRef.get().getResources().getIdentifier(colorStr, "color", mCtxRef.get().getPackageName());
    }

}
