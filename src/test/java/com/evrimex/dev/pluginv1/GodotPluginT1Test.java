/*
 * Calls the plugin's script-facing methods through the game's Godot object on a launched
 * ZyGodotGameActivity. It then checks the signals sent back, the dialogs shown and the floating
 * ball. signals records what the plugin emits, in order, so most assertions compare that list. To
 * reach the empty-id paths, tests mark ad init as failed through SdkManager or take the
 * track-video ad out of AProxyCollection, putting the ad back in a finally block.
 */
package com.evrimex.dev.pluginv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.core.proxy.ATrackVideoAD;
import com.evrimex.dev.SdkManager;
import com.evrimex.dev.pluginv1.gtsdk.ball.BallView;
import com.evrimex.dev.pluginv1.gtsdk.open.SDKHelper;
import com.evrimex.dev.pluginv1.gtsdk.ui.GameResurDialog;
import com.evrimex.dev.pluginv1.gtsdk.ui.GameRewardItemDialog;
import com.syvora.game.R;
import com.syvora.game.TestApp;
import com.syvora.game.ZyGodotGameActivity;

import android.view.WindowManagerGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The plugin methods a Godot script calls, through the Godot stand-in, with the Meta ad stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GodotPluginT1Test {

    /**
     * Kept so a test can recreate the activity, after which game is reassigned to the new
     * instance.
     */
    private ActivityController<ZyGodotGameActivity> controller;
    private ZyGodotGameActivity game;
    private List<String> signals;

    @Before
    public void startGame() throws Exception {
        controller = TestApp.launchGame();
        game = controller.get();
        signals = TestApp.signals(game.getGodot());
    }

    /**
     * Invokes a plugin method by name on TestApp.PLUGIN, as a script would.
     */
    private void call(String method, Object... args) {
        game.getGodot().callPluginMethod(TestApp.PLUGIN, method, args);
    }

    /**
     * Lets 20 ms pass for pending window work, then searches all window views for an attached
     * BallView. A null result means no ball is showing.
     */
    private static BallView ball() {
        TestApp.idle(20);
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof BallView && view.isAttachedToWindow()) {
                return (BallView) view;
            }
        }
        return null;
    }

    @Test
    public void interstitialPlaysTrackVideoAndReturnsItsId() {
        long before = System.currentTimeMillis();
        call("showInterAd", "7");
        assertNotNull(TestApp.findByText(TestApp.dialogView(), "AD 999000001"));
        TestApp.closeAd();
        assertEquals(Collections.singletonList("ZyInterAd(7)"), signals);
        // An interstitial plays the ad labelled 999000001, returns the passed id in its signal,
        // and moves the last display time to at least the time of the call.
        assertTrue(SdkManager.get().getLastVideoDisplayTime() >= before);
    }

    @Test
    public void interstitialWithoutAdSdkOrAdGivesEmptyId() {
        SdkManager.get().setAdInitResult(false);
        call("showInterAd", "7");
        SdkManager.get().setAdInitResult(true);
        // The removed ad is put back in finally, so the collection is restored even if the call
        // throws.
        Object trackVideo = AProxyCollection.allAds().remove(ATrackVideoAD.class);
        try {
            call("showInterAd", "8");
        } finally {
            AProxyCollection.addAdImpl(ATrackVideoAD.class, trackVideo);
        }
        // Both failure paths, no ad init and no registered track-video ad, emit an empty id.
        assertEquals(Arrays.asList("ZyInterAd()", "ZyInterAd()"), signals);
    }

    @Test
    public void rewardOnlyWhenWatchedToItsReward() {
        call("showReward", "5");
        assertNotNull(TestApp.findByText(TestApp.dialogView(), "AD 999000000"));
        // 15 s of play earns the reward for id 5. Closing id 6 after 14 s falls short and gives an
        // empty id, as does a call made while ad init is failed.
        TestApp.idle(15_000);
        TestApp.closeAd();

        call("showReward", "6");
        TestApp.idle(14_000);
        TestApp.closeAd();

        SdkManager.get().setAdInitResult(false);
        call("showReward", "8");
        assertEquals(Arrays.asList("ZyRewardAd(5)", "ZyRewardAd()", "ZyRewardAd()"), signals);
    }

    @Test
    public void reviveDialogOpensThreeTimesUntilGameStart() {
        // RESUR opens the revive dialog instead of an ad. Clicking its layout hides the dialog and
        // plays the ad, and the watched reward is reported with the id asserted below.
        call("showReward", GConstants.RESUR);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof GameResurDialog);
        first.findViewById(R.id.rl_resur_lay).performClick();
        assertFalse(first.isShowing());
        TestApp.idle(15_000);
        TestApp.closeAd();

        // Two more revive dialogs, each closed with the close button, each give an empty id.
        for (int i = 0; i < 2; i++) {
            call("showReward", GConstants.RESUR);
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        }
        assertEquals(Arrays.asList("ZyRewardAd(9952)", "ZyRewardAd()", "ZyRewardAd()"), signals);

        Dialog third = ShadowDialog.getLatestDialog();
        // After three openings, a fourth call shows no new dialog. gameStart resets this limit, so
        // the next call opens a fresh dialog that is showing.
        call("showReward", GConstants.RESUR);
        assertSame(third, ShadowDialog.getLatestDialog());

        call("gameStart");
        call("showReward", GConstants.RESUR);
        assertNotSame(third, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ballOpensRewardItemsAndComesBackWhenTheyClose() {
        // One reward item is registered first, because the ball's item dialog must have a grid
        // child to click.
        SDKHelper.get().addItemInfo("11", "zy_gtsdk_com_ball_icon", "desc", "coins");
        call("showBall");
        BallView ball = ball();
        assertNotNull(ball);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap. The tap opens the item dialog
        // and detaches the ball.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Dialog items = ShadowDialog.getLatestDialog();
        assertTrue(items instanceof GameRewardItemDialog);
        assertFalse(ball.isAttachedToWindow());

        GridView grid = items.findViewById(R.id.lv_dr);
        // Lets 100 ms pass so the grid lays out its children before the first one is clicked.
        TestApp.idle(100);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertNotNull(TestApp.findByText(TestApp.dialogView(), "AD 999000000"));
        TestApp.closeAd();
        assertEquals(Collections.singletonList("ZyRewardAd()"), signals);

        // Closing the item dialog brings the ball back, and hideBall then removes it.
        items.findViewById(R.id.iv_dr_close).performClick();
        assertFalse(items.isShowing());
        assertNotNull(ball());

        call("hideBall");
        assertEquals(null, ball());
    }

    @Test
    public void ballShowsOnARecreatedGame() {
        call("showBall");
        // The second showBall after recreate must put the ball on the new activity, not the
        // destroyed one.
        game = controller.recreate().get();
        call("showBall");
        assertSame(game, ball().getContext());
    }

    @Test
    public void toastAndLogSkipEmptyText() {
        call("showToast", "hello");
        call("showToast", "");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // The log count is compared as a difference, because earlier output under the same tag may
        // already be present. A null log line adds nothing, just as empty toast text shows no
        // toast.
        int logs = ShadowLog.getLogsForTag("zyLog").size();
        call("showLog", "from script");
        call("showLog", new Object[]{null});
        assertEquals(logs + 1, ShadowLog.getLogsForTag("zyLog").size());
        assertTrue(TestApp.logged("from script"));
    }
}
