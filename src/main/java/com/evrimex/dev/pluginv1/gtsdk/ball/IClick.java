/*
 * Single callback run when the ball is tapped without being dragged.
 */
package com.evrimex.dev.pluginv1.gtsdk.ball;

public interface IClick {
    void click();
}
