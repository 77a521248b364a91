/*
 * Declares one hook, lockCities, through which a subclass supplies a list of city names.
 */
package com.evrimex.core.proxy;

import java.util.List;

public abstract class ALockCity {

    /**
     * 加载 配置文件城市
     */
    public abstract List<String> lockCities();

}
