package com.evrimex.core.interf.listener;

/**
 * 横幅广告回调
 */
public interface IBannerAdListener {
}
