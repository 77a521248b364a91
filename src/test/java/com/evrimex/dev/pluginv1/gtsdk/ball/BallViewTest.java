/*
 * Tests BallView's touch handling and edge snapping on a plain activity's window, reading the
 * ball's position from the layout params it was given. A short move still counts as a tap, while a
 * longer move drags the ball. A few seconds after release, the ball slides to the nearer screen
 * edge.
 */
package com.evrimex.dev.pluginv1.gtsdk.ball;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.evrimex.dev.pluginv1.gtsdk.tool.ResIdHelper;
import com.evrimex.dev.pluginv1.gtsdk.tool.Utils;
import com.syvora.game.R;
import com.syvora.game.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class BallViewTest {

    private int clicks;

    /**
     * Every event uses y 50 and the same down time and event time; only x and the action vary.
     */
    private static void touch(BallView ball, int action, float x) {
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 50, 0));
    }

    private static void drag(BallView ball, float from, float to) {
        touch(ball, MotionEvent.ACTION_DOWN, from);
        touch(ball, MotionEvent.ACTION_MOVE, to);
        touch(ball, MotionEvent.ACTION_UP, to);
    }

    @Test
    public void tapClicksAndDragMovesThenSlidesToTheNearerEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ResIdHelper is initialised with the activity before the ball is built.
        ResIdHelper.get().init(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        BallView ball = new BallView(activity, R.drawable.zy_gtsdk_com_ball_icon);
        ball.setWindowManagerAndLayoutParams(activity.getWindowManager(), params);
        ball.setClickListener(() -> clicks++);
        ball.show();
        // Idles 4500 ms after show before the first touch, so the ball starts at rest with x at 0.
        TestApp.idle(4500);
        int width = Utils.sWidth(activity);

        // A 15 px move from 10 to 25 still counts as a tap: one click, and x stays at 0.
        touch(ball, MotionEvent.ACTION_DOWN, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 25);
        touch(ball, MotionEvent.ACTION_UP, 25);
        assertEquals(1, clicks);
        assertEquals(0, params.x);

        // A 60 px drag moves x to 60 without a click. x is still 60 after 3900 ms and is back at
        // the left edge, the nearer one, by 4600 ms.
        drag(ball, 10, 70);
        assertEquals(1, clicks);
        assertEquals(60, params.x);
        TestApp.idle(3900);
        assertEquals(60, params.x);
        TestApp.idle(700);
        assertEquals(0, params.x);

        // Dropped 30 px past the middle of the screen, the ball slides to the right edge, where x
        // equals the screen width minus the ball's width.
        drag(ball, 0, width / 2f + 30);
        TestApp.idle(4600);
        assertEquals(width - ball.getWidth(), params.x);

        // Frames now follow the clock, so the slide is still running when the ball is dismissed.
        ShadowChoreographer.setPaused(true);
        // Dragged from the right edge to the middle, the ball is dismissed 4100 ms later. After
        // 500 ms more of frames, it must have no parent.
        drag(ball, width, width / 2f);
        TestApp.idle(4100);
        ball.dismiss();
        TestApp.idle(500);
        assertEquals(null, ball.getParent());
    }
}
