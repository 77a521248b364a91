/*
 * Keeps one process-wide floating ball over an activity's window. init binds the activity and
 * builds the window parameters; show creates the BallView on first use with those parameters and
 * adds it; dismiss removes it but keeps the view for the next show. isBallShowing guards both, so
 * a repeated show or dismiss does nothing. init must run before show or initWindowManager, since
 * both read the activity reference it stores.
 */
package com.evrimex.dev.pluginv1.gtsdk.ball;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.evrimex.dev.pluginv1.gtsdk.tool.Utils;

import java.lang.ref.WeakReference;

public final class BallControl {
    /**
     * Created on the first show and reused across dismiss and show; it is cleared only when init
     * receives a different activity.
     */
    private BallView objFloatBall;
    private WindowManager windowManager;
    private WindowManager.LayoutParams wlp;
    /**
     * Lets show and dismiss do their work only when the state actually changes.
     */
    private boolean isBallShowing;
    private IClick mClickListener;
    private WeakReference<Activity> activityWeakReference;

    /**
     * Holder class: the instance is created on the first getInstance call, and the class-loading
     * rules make that thread-safe.
     */
    private static final class SingleTon {
        private static final BallControl manager = new BallControl();
    }

    public static BallControl getInstance() {
        return SingleTon.manager;
    }

    public void setBallClickListener(IClick clickListener) {
        this.mClickListener = clickListener;
    }

    @SuppressWarnings("WeakerAccess")
    public void init(Activity activity) {
        // A new activity (e.g. the game recreated) replaces the earlier one, whose ball and window
        // manager are dropped. It is held weakly so the ball does not keep it alive.
        if (activityWeakReference == null || activityWeakReference.get() != activity) {
            dismiss();
            activityWeakReference = new WeakReference<>(activity);
            windowManager = null;
            objFloatBall = null;
        }

        // Runs on every init, even for the same activity, so the layout params are rebuilt from
        // the current screen size each time.
        initWindowManager();
        initFloatViewLayoutParams();
    }

    public void initWindowManager() {
        if (windowManager == null) {
            // The weak reference is read without a null check, so init must have stored a live
            // activity first.
            windowManager = (WindowManager) activityWeakReference.get().getSystemService(Context.WINDOW_SERVICE);
        }
    }

    private void initFloatViewLayoutParams() {
        wlp = new WindowManager.LayoutParams();
        wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wlp.format = PixelFormat.RGBA_8888;
        wlp.windowAnimations = android.R.style.Animation_Translucent;
        // Not focusable and not touch-modal, so key input and touches outside the ball still reach
        // the game underneath.
        wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        final int rh = Utils.dp2px(activityWeakReference.get(), 25);
        // Starts a quarter of the way down the screen: with a height of 1920 and 25dp as 75px, y =
        // (1920 - 75) / 2 / 2 = 461 by integer division.
        final int y = (Utils.sHeight(activityWeakReference.get()) - rh) / 2 / 2;
        wlp.gravity = Gravity.TOP | Gravity.LEFT;

        if (BallConfig.ballSide == BallSide.LEFT) {
            wlp.x = 0;
        } else {
            // The right side puts the ball 50dp in from the right edge: a width of 1080 with 50dp
            // as 150px gives x = 930.
            wlp.x = Utils.sWidth(activityWeakReference.get()) - Utils.dp2px(activityWeakReference.get(), 50);
        }
        wlp.y = y;
        wlp.alpha = 1;
    }


    public WindowManager getWindowManager() {
        return windowManager;
    }

    public WindowManager.LayoutParams getWlp() {
        return wlp;
    }

    public void show() {
        if (isBallShowing) {
            return;
        }

        // 按钮不存在就创建
        if (objFloatBall == null) {
            objFloatBall = new BallView(activityWeakReference.get(), BallConfig.ballResId);
            objFloatBall.setBallSide(BallConfig.ballSide);
            objFloatBall.setWindowManagerAndLayoutParams(getWindowManager(), getWlp());
            // Without a click listener a tap does nothing and the ball stays; with one, the ball
            // is dismissed right after the callback.
            objFloatBall.setClickListener(() -> {
                if (mClickListener != null) {
                    mClickListener.click();
                    dismiss();//回调后就删除
                }
            });
        }
        objFloatBall.show();
        isBallShowing = true;
    }

    public void dismiss() {
        if (!isBallShowing) return;

        if (null != objFloatBall) {
            // clearAnimation clears view animations only; the slide animator is stopped inside
            // BallView.dismiss.
            objFloatBall.clearAnimation();
            objFloatBall.dismiss();
        }
        isBallShowing = false;
    }
}
