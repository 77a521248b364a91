/*
 * Tests UnlockRewardLogic on a launched game activity. Each test starts an unlock for an item id
 * with a required number of ads, then clicks through the unlock dialog and the ad. It then reads
 * the listener's results and the per-item count that SpUtil stores. startGame initialises the
 * logic with the activity before any unlock starts, and the listener only records strings, so the
 * assertions are on the order and text of the callbacks.
 */
package com.evrimex.core.sdk.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.TextView;

import com.evrimex.core.interf.listener.IUnlockRewardListener;
import com.evrimex.core.util.data.SpUtil;
import com.evrimex.core.view.dialog.ZyUnlockGameRewardDialog;
import com.evrimex.dev.SdkManager;
import com.syvora.game.R;
import com.syvora.game.TestApp;
import com.syvora.game.ZyGodotGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A game unlocks an item by watching rewarded ads, on the game activity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockRewardLogicTest {

    /**
     * Callback outcomes in arrival order, as "unlock <id>" or "failed <msg>". Failure codes are
     * not recorded.
     */
    private final List<String> results = new ArrayList<>();

    private final IUnlockRewardListener listener = new IUnlockRewardListener() {
        @Override
        public void onUnlockReward(String gameItemId) {
            results.add("unlock " + gameItemId);
        }

        @Override
        public void onUnlockFailed(int code, String msg) {
            results.add("failed " + msg);
        }
    };

    /**
     * Kept so that a test can recreate the activity and then re-init the logic with the new
     * instance.
     */
    private ActivityController<ZyGodotGameActivity> game;

    @Before
    public void startGame() throws Exception {
        game = TestApp.launchGame();
        // The logic needs an activity to show its dialog on, so it is given the launched one
        // before any test calls start.
        UnlockRewardLogic.getInstance().init(game.get());
    }

    /**
     * Starts an unlock and runs pending main-thread work. It returns the newest dialog only if the
     * shown count grew, so a start that unlocks at once or shows nothing returns null instead of
     * an earlier dialog.
     */
    private static Dialog start(String item, int total, IUnlockRewardListener listener) {
        int shown = ShadowDialog.getShownDialogs().size();
        UnlockRewardLogic.getInstance().startUnlockRewardLogic(item, total, listener);
        TestApp.idle(0);
        return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
    }

    /**
     * Clicks the parent of the progress text, which starts the ad, lets the given time pass while
     * the ad plays, then closes it. In these tests 15 s earns the reward and 1 s counts as a skip.
     */
    private static void watch(Dialog dialog, long millis) {
        ((android.view.View) dialog.findViewById(R.id.tv_pr_per).getParent()).performClick();
        TestApp.idle(millis);
        TestApp.closeAd();
    }

    @Test
    public void totalBelowOneUnlocksAtOnceAndOneShowsTheDialog() {
        // A total of 0 shows no dialog and unlocks item a straight away. A total of 1 still opens
        // the dialog at 0/1 and does not unlock, so only item a appears in the results.
        assertEquals(null, start("a", 0, listener));
        Dialog dialog = start("b", 1, listener);
        assertEquals("0/1", ((TextView) dialog.findViewById(R.id.tv_pr_per)).getText().toString());
        assertEquals(Collections.singletonList("unlock a"), results);
    }

    @Test
    public void aRecreatedActivityShowsTheDialog() {
        Activity activity = game.recreate().get();
        UnlockRewardLogic.getInstance().init(activity);
        // After recreate and a fresh init, the dialog's base context must be the new activity, so
        // a dialog attached to the destroyed activity fails this check.
        assertSame(activity, ((ContextWrapper) start("e", 2, listener).getContext()).getBaseContext());
    }

    @Test
    public void eachWatchAddsOneUntilTheTotalUnlocksAndClearsProgress() {
        Dialog dialog = start("c", 2, listener);
        assertTrue(dialog instanceof ZyUnlockGameRewardDialog);
        assertEquals("0/2", ((TextView) dialog.findViewById(R.id.tv_pr_per)).getText().toString());
        watch(dialog, 15_000);
        // One watched ad is stored as a count of 1 for the item. The dialog is then shown again,
        // so the latest dialog is fetched afresh and reads 1/2.
        assertEquals(1, SpUtil.checkGameItemUnlockTimes("c"));

        dialog = ShadowDialog.getLatestDialog();
        assertEquals("1/2", ((TextView) dialog.findViewById(R.id.tv_pr_per)).getText().toString());
        // The second watch reaches the total of 2: the listener gets the unlock and the stored
        // count returns to 0.
        watch(dialog, 15_000);
        assertEquals(Collections.singletonList("unlock c"), results);
        assertEquals(0, SpUtil.checkGameItemUnlockTimes("c"));
    }

    @Test
    public void cancelSkipOrAdFailureReportsFailed() {
        // Three failure paths in turn: closing the dialog, closing the ad after 1 s, and clicking
        // the ad button after ad init is marked failed. Each adds one failed entry, and the stored
        // count for d ends at 0.
        start("d", 2, listener).findViewById(R.id.iv_pr_close).performClick();
        watch(start("d", 2, listener), 1000);
        SdkManager.get().setAdInitResult(false);
        ((android.view.View) start("d", 2, listener).findViewById(R.id.tv_pr_per).getParent()).performClick();

        assertEquals(Arrays.asList("failed 用户取消观看", "failed 用户跳过", "failed meta initialize failed"), results);
        assertEquals(0, SpUtil.checkGameItemUnlockTimes("d"));
    }
}
