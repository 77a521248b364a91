/*
 * Screen edge where the floating ball starts and which it slides back to.
 */
package com.evrimex.dev.pluginv1.gtsdk.ball;

public enum BallSide {
    LEFT,
    RIGHT
}
