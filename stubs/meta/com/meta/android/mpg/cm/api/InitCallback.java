/*
 * Stand-in for the Meta ad SDK's com.meta.android.mpg.cm.api.InitCallback: the result of
 * MetaAdApi.init.
 */
package com.meta.android.mpg.cm.api;

public interface InitCallback {

    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
