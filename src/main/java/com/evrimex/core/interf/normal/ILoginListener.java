package com.evrimex.core.interf.normal;

/**
 * 用户登录回调
 */
public interface ILoginListener {
}
