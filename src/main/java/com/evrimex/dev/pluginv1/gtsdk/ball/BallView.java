/*
 * Draws the floating ball bitmap and moves its window with the finger. A touch that never moves
 * more than 20 pixels counts as a click while the state is VISIBLE; a drag moves the window, marks
 * it MOVING and schedules the timer on release. Four seconds after show or a release, the timer
 * sets VISIBLE, and unless x is 0 a 500 ms animator pushes the ball toward the nearer edge and
 * clamps it there. Every position change goes through mLayoutParams and
 * WindowManager.updateViewLayout, so setWindowManagerAndLayoutParams must run before show or any
 * touch.
 */
package com.evrimex.dev.pluginv1.gtsdk.ball;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.evrimex.dev.pluginv1.gtsdk.tool.Utils;
import com.evrimex.dev.pluginv1.gtsdk.tool.ZyLog;

public final class BallView extends View {
    //定义定时器事件	
    private static final int TIME_MILLISECOND = 4000;
    /**
     * Threshold in raw touch pixels on either axis. Moves at or below it are ignored, so a small
     * wobble still counts as a click.
     */
    private static final int MINI_MOVE_DISTANCE = 20;
    /**
     * Only the starting side; moveScreenEdge overwrites it with the nearer edge before each slide.
     */
    private BallSide mBallSide = BallSide.LEFT;
    private IClick clickListener;
    //手指按下的坐标	
    private float mTouchStartX, mTouchStartY;
    private WindowManager mWindowManager;
    private Paint mPaint;
    private Bitmap mBitmap;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * MOVING is set only during a drag, and clicks are accepted only in VISIBLE.
     */
    private BallState mState = BallState.VISIBLE;
    /**
     * Set once a move passes the threshold; on release it decides between a click and the end of a
     * drag.
     */
    private boolean bDrag;
    /**
     * The latest animated value, which checkBallPosition uses as this frame's step in pixels.
     */
    private int mResetLocationValue = 0;
    private ValueAnimator attachSideAni;
    private final LinearInterpolator mLinearInterpolator = new LinearInterpolator();
    /**
     * Uses the main looper, so the timer runs on the UI thread like the window updates.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delayed task that ends the idle wait by starting the slide to the edge.
     */
    private final Runnable timer = () -> setStatus(BallState.VISIBLE);
    /**
     * Screen size and ball size in pixels, read once in the constructor and not refreshed
     * afterwards.
     */
    private int sHeight, sWidth, ballSize;

    public BallView(Context context, int ballResId) {
        super(context);
        initPaint();
        initProperties(context, ballResId);
    }

    public void setClickListener(IClick click) {
        this.clickListener = click;
    }

    private void initPaint() {
        mPaint = new Paint();
        //设置画笔的抗锯齿
        mPaint.setAntiAlias(true);
        //设置画笔风格
        mPaint.setStyle(Paint.Style.FILL);
    }

    private void initProperties(Context context, int ballResId) {
        // Decoded once; onDraw draws it without any further scaling.
        mBitmap = BitmapFactory.decodeResource(context.getResources(), ballResId);
        sWidth = Utils.sWidth(context);
        sHeight = Utils.sHeight(context);
        ballSize = Utils.dp2px(context, BallConfig.ballSize);
    }
    /**	 
     * 设置windowManager的值	 
     * @param mWindowManager	 
     */
    public void setWindowManagerAndLayoutParams(WindowManager mWindowManager, WindowManager.LayoutParams mLayoutParams) {
        this.mWindowManager = mWindowManager;
        this.mLayoutParams = mLayoutParams;
    }

    public void setBallSide(BallSide ballSide) {
        this.mBallSide = ballSide;
    }

    /**
     * 添加时间监听	
     */
    private void addTimerListener() {
        // Schedules the single timer task after 4000 ms; removeCallbacks drops every pending post
        // of it.
        handler.postDelayed(timer, TIME_MILLISECOND);
    }

    /**
     * 移除时间监听	
     */
    private void removeTimerListener() {
        handler.removeCallbacks(timer);
    }

    /**
     * Also the timer's target. Entering VISIBLE starts the slide unless the ball is already at x =
     * 0; the right edge is not exempt, because x there is sWidth - width.
     */
    public void setStatus(BallState status) {
        this.mState = status;
        if (mState == BallState.VISIBLE) {
            if (mLayoutParams.x != 0) {
                moveScreenEdge();
            }
        }
    }

    /**
     * 测量 控件 的大小	
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always a ballSize square, whatever the parent offers; with WRAP_CONTENT params this sets
        // the window size.
        setMeasuredDimension(ballSize, ballSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Integer halving: a 241-pixel view is centred at 120.
        float cx = getWidth() >> 1;
        float cy = getHeight() >> 1;
        //画笔颜色为白色
        mPaint.setColor(Color.WHITE);
        // The bitmap is centred, so one larger than the view is cropped on every side.
        int startX = (int) (cx - mBitmap.getWidth() / 2);
        int startY = (int) (cy - mBitmap.getHeight() / 2);
        canvas.drawBitmap(mBitmap, startX, startY, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw getAction value is compared, so the actions of a second finger match no case and
        // are ignored.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleActionUP();
                break;
            // Cancel ends the gesture like a release, so a cancel without a drag while VISIBLE
            // also fires a click.
            case MotionEvent.ACTION_CANCEL:
                handleActionUP();
                break;
        }
        // Returning true for every event keeps the gesture on this view, so MOVE and UP keep
        // arriving.
        return true;
    }

    /**
     * 处理按下事件	
     * @param event	
     */
    private void handleActionDown(MotionEvent event) {
        mTouchStartX = event.getRawX();
        mTouchStartY = event.getRawY();
        bDrag = false;
        // Cancels a pending slide so it does not start under the finger; an animation already
        // running is not stopped here.
        removeTimerListener();
    }

    /**
     * 处理移动事件	
     * @param event	
     */
    private void handleActionMove(MotionEvent event) {
        // Example: down at x=100, a move to 115 does nothing, a move to 125 shifts the ball by 25
        // and resets the start to 125, then 140 is only 15 away and is ignored, so the ball
        // follows in steps larger than 20 pixels.
        float mMoveStartX = event.getRawX();
        float mMoveStartY = event.getRawY();
        // 如果移动量大于20才移动	
        if (Math.abs(mTouchStartX - mMoveStartX) > MINI_MOVE_DISTANCE
                || Math.abs(mTouchStartY - mMoveStartY) > MINI_MOVE_DISTANCE) {
            bDrag = true;
            mState = BallState.MOVING;
            // 更新浮动窗口位置参数	
            float mMoveX = mMoveStartX - mTouchStartX;
            float mMoveY = mMoveStartY - mTouchStartY;
            // Moving the start point makes the next delta relative to this event, not to the
            // original touch down.
            mTouchStartX = mMoveStartX;
            mTouchStartY = mMoveStartY;
            updateDeltaLocation(mMoveX, mMoveY);
        }
    }

    /**
     * 处理放开事件	
     */
    private void handleActionUP() {
        // No drag means a tap. It fires only in VISIBLE and schedules no timer.
        if (!bDrag) {
            //点击事件
            if (mState == BallState.VISIBLE) {
                if (clickListener != null) {
                    clickListener.click();
                }
            }
            return;
        }
        bDrag = false;
        this.mState = BallState.VISIBLE;
        // Starts the 4-second wait before the slide to the nearest edge.
        addTimerListener();
    }

    private void checkBallPosition() {
        // While x is strictly inside the screen, each frame shifts it by the current animated
        // value, not by the change since the last frame, so the steps grow: values 10, 20 and 30
        // move the ball 60 pixels in total. These positions are not clamped here.
        if (mLayoutParams.x > 0 && mLayoutParams.x < sWidth) {
            if (mBallSide == BallSide.LEFT) {
                mLayoutParams.x -= mResetLocationValue;
            } else {
                mLayoutParams.x += mResetLocationValue;
            }
            updateLocation(mLayoutParams.x, mLayoutParams.y);
            return;
        }

        // Reaching 0 or sWidth stops the slide and clamps x into the range 0 to sWidth - width.
        if (attachSideAni.isRunning()) {
            attachSideAni.cancel();
        }

        //检测没有边界就到边界	
        viewMoveRestrict();

        //确定位置	
        updateLocation(mLayoutParams.x, mLayoutParams.y);
    }

    /**
     * 创建移动到边缘的动画	
     */
    private void createAttachAnim() {
        // Single target value of 64, played over 500 ms with linear timing; the animator is built
        // once and reused by later slides.
        attachSideAni = ValueAnimator.ofInt(64);
        attachSideAni.setInterpolator(mLinearInterpolator);
        attachSideAni.addUpdateListener(animation -> {
            mResetLocationValue = (int) animation.getAnimatedValue();
            checkBallPosition();
        });

        attachSideAni.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        attachSideAni.setDuration(500);
    }

    /**
     * 移动到边缘	
     */
    private void moveScreenEdge() {
        // Chosen from the current x each time, so the slide goes toward whichever half the ball
        // was released in.
        mBallSide = targetScreenSide();
        if (attachSideAni == null) {
            createAttachAnim();
        }
        // A slide that is already running is left to finish, not restarted.
        if (!attachSideAni.isRunning()) {
            attachSideAni.start();
        }
    }

    /**
     * 目标最近的边界	
     * @return	LEFT 或者 RIGHT	
     */
    private BallSide targetScreenSide() {
        //按钮移动得越过 屏幕一半就 直接到最右	
        int ballX = mLayoutParams.x;
        // Ties go left: with sWidth 1080, x = 540 slides left and x = 541 slides right.
        if ((sWidth >> 1) >= ballX) {
            return BallSide.LEFT;
        } else {
            return BallSide.RIGHT;
        }
    }

    /**
     * 更新移动位置	
     * mMoveX mMoveY	
     */
    private void updateDeltaLocation(float mMoveX, float mMoveY) {
        // The compound assignment truncates the float delta to an int: x 100 plus 25.7 becomes
        // 125.
        mLayoutParams.x += mMoveX;
        mLayoutParams.y += mMoveY;
        // Clamped before the layout update, so a drag cannot push the ball off the screen.
        viewMoveRestrict();
        //更新视图的位置	
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    /**
     * Sets the position as given, without clamping.
     */
    private void updateLocation(float x, float y) {
        mLayoutParams.x = (int) x;
        mLayoutParams.y = (int) y;
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    /**
     * 窗口移动限制	
     */
    private void viewMoveRestrict() {
        // Uses the laid-out width, which is ballSize once measured: with sWidth 1080 and ballSize
        // 240 the largest x is 840.
        if (mLayoutParams.x > sWidth - getWidth()) {
            mLayoutParams.x = sWidth - getWidth();
        } else if (mLayoutParams.x <= 0) {
            mLayoutParams.x = 0;
        }

        if (mLayoutParams.y > sHeight - getHeight()) {
            mLayoutParams.y = sHeight - getHeight();
        } else if (mLayoutParams.y <= 0) {
            mLayoutParams.y = 0;
        }
    }

    /**
     * A running slide stops here, so no frame moves the removed view. removeViewImmediate throws
     * when the view is not attached. The exception is only logged, so a repeated dismiss does
     * nothing else.
     */
    public void dismiss() {
        handler.removeCallbacks(timer);
        if (attachSideAni != null) {
            attachSideAni.cancel();
        }
        try {
            mWindowManager.removeViewImmediate(this);
        } catch (Exception e) {
            ZyLog.showException("BallView#dismiss", e);
        }
    }

    /**
     * If addView throws, the exception is logged and no timer is scheduled.
     */
    public void show() {
        //添加到窗口
        try {
            mWindowManager.addView(this, mLayoutParams);
            addTimerListener();
        } catch (Exception e) {
            ZyLog.showException("BallView#show", e);
        }
    }
}
