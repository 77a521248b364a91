/*
 * Names of the two signals the plugin registers with Godot and emits when an ad closes, plus
 * shared numeric and string constants.
 */
package com.evrimex.dev.pluginv1;

public final class GConstants {
    static final String INTER = "ZyInterAd";
    static final String REWARD = "ZyRewardAd";

    public static final int SKIP_CODE = 233;

    public static final String RESUR = "9952";
    public static final int RESURRECTION_TOTAL_COUNT = 3;
}
