/*
 * Static, mutable settings read when the ball is built; the drawable id is resolved once, when the
 * class loads.
 */
package com.evrimex.dev.pluginv1.gtsdk.ball;

import com.evrimex.dev.pluginv1.gtsdk.tool.ResIdHelper;

public final class BallConfig {
    public static BallSide ballSide = BallSide.LEFT;
    public static int ballResId = ResIdHelper.get().getDrawableId("zy_gtsdk_com_ball_icon");
    public static int ballSize = 80;//按钮大小 dp
}
