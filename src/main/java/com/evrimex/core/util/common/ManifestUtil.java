/*
 * Reads application meta-data from the manifest and returns single string or int settings from it,
 * with fixed fallbacks when the meta-data cannot be read. Each getter asks PackageManager again,
 * since nothing is cached.
 */
package com.evrimex.core.util.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 功能：Manifest 全局配置
 * 说明：从 Manifest 的 meta-data 读取配置参数
 */
public final class ManifestUtil {

    /**友盟渠道综合*/
    private static final String UMENG_CHANNEL_KEY = "ZY_UMENG_CHANNEL";
    /**后台域名配置*/
    private static final String DOMAIN = "ZY_DOMAIN";
    /**适龄年龄配置*/
    private static final String ADAPTIVE_AGE = "ZY_ADAPTIVE_AGE";

    /**
     * Returns null when the package lookup fails, and also when the manifest declares no
     * meta-data, since metaData is then null.
     */
    private static Bundle getApplicationMetaInfo(Context context){
        Bundle bundle = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            bundle = applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
            ZyLog.showLog("ManifestUtil#getApplicationMetaInfo is null");
        }
        return bundle;
    }

    public static String getUMengChannel(Context context){
        Bundle bundle = getApplicationMetaInfo(context);
        if(bundle != null){
            // When the bundle exists but the key is absent, bundle.get gives null, so the caller
            // gets null here, not the empty string of the no-bundle branch.
            return (String) bundle.get(UMENG_CHANNEL_KEY);
        } else {
            return "";
        }
    }

    public static String getDomain(Context context){
        Bundle bundle = getApplicationMetaInfo(context);
        if(bundle != null){
            // As with the channel, a missing domain key yields null, while a missing bundle yields
            // an empty string.
            return (String) bundle.get(DOMAIN);
        } else {
            return "";
        }
    }

    public static int getAdaptiveAge(Context context){
        Bundle bundle = getApplicationMetaInfo(context);
        if(bundle != null){
            // A missing key gives 12, the same as a missing bundle below.
            return bundle.getInt(ADAPTIVE_AGE, 12);
        } else {
            return 12;
        }
    }

}
