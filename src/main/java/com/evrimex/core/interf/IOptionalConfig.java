package com.evrimex.core.interf;

/**
 * 可选配置
 */
public interface IOptionalConfig {

    /**
     * @return 隐私政策链接，为空时不展示隐私政策弹窗
     */
    String getUserPrivacy();
}
