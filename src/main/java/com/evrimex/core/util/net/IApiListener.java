package com.evrimex.core.util.net;

/**
 * 网络请求回调，均在主线程
 */
public interface IApiListener {

    /**
     * HTTP 200 的响应内容
     */
    void onSuccess(String data);

    /**
     * 其他状态码或网络异常
     */
    void onFailed(int code, String data);
}
