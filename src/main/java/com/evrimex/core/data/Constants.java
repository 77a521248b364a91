package com.evrimex.core.data;

/**
 * 公共常量
 */
public final class Constants {

    /**
     * 通用错误码
     */
    public static final int ERR_CODE = -1;
}
