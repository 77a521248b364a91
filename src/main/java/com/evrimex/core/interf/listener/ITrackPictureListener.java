package com.evrimex.core.interf.listener;

/**
 * 图片广告回调
 */
public interface ITrackPictureListener {
}
