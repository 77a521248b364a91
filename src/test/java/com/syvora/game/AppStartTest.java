/*
 * Robolectric tests of the app's launch path. Each test opens the manifest's launcher activity
 * through TestApp.launchSplash, which first resets the shared policy fragment and game state and
 * then runs the activity through create, start and resume. The tests then read the splash's
 * layout, the SDK singletons it configured and the zyLog messages. They advance the main looper's
 * clock with TestApp.idle to reach the moment the splash starts ZyGodotGameActivity. Changes a
 * test makes to the manifest meta-data or to SdkConfig are not undone here, so later launches in
 * the same test see them.
 */
package com.syvora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.data.SdkOptional;
import com.evrimex.core.proxy.AInit;
import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.core.util.data.SpUtil;
import com.evrimex.dev.SdkManager;
import com.evrimex.dev.config.MetaConfig;
import com.evrimex.dev.implement.MetaInit;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The splash's root view is the first child of the content frame. The tests read its children
     * by position: index 0 is the health image, 1 the age icon and 2 the text, as the assertions
     * below expect.
     */
    private static ViewGroup container(Activity splash) {
        return (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Recovers which drawable resource an ImageView was given, through the Robolectric shadow that
     * remembers the resource id a drawable was created from. A child at that index that is not an
     * ImageView fails with ClassCastException.
     */
    private static int imageRes(Activity splash, int index) {
        return shadowOf(((ImageView) container(splash).getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherShowsSplashThenStartsTheGame() throws Exception {
        // launchSplash resolves the launcher activity from the manifest, so this also checks that
        // the manifest names GodotApp as the launcher.
        Activity splash = TestApp.launchSplash().get();

        assertTrue(splash instanceof GodotApp);
        MetaConfig config = (MetaConfig) SdkConfig.get().getConfig();
        // The launch must leave one MetaConfig shared by SdkConfig and SdkOptional, with MetaInit
        // registered as the AInit implementation and the config's UMeng key passed on to
        // UMConfigure.
        assertEquals(config, SdkOptional.get().getConfig());
        assertTrue(AProxyCollection.getFuncImpl(AInit.class) instanceof MetaInit);
        assertEquals(config.getUMengKey(), UMConfigure.sAppkey);
        assertEquals(Color.WHITE, ((ColorDrawable) container(splash).getBackground()).getColor());
        assertEquals(R.drawable.zy_age_h, imageRes(splash, 0));
        assertEquals(R.drawable.zy_age_12, imageRes(splash, 1));
        assertEquals(SdkConfig.get().getSoftInformation(), ((TextView) container(splash).getChildAt(2)).getText().toString());
        // The test taps nothing, yet agreement must already be recorded and the ad SDK
        // initialized, with no onInitFailed among the zyLog messages.
        assertTrue(SpUtil.checkAgree());
        assertTrue(SdkManager.get().getAdInitialized());
        assertFalse(TestApp.logged("onInitFailed"));

        // The game must start at 3000 ms of looper time and not earlier. At 2900 ms nothing has
        // been started; 100 ms more starts ZyGodotGameActivity and finishes the splash.
        TestApp.idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestApp.idle(100);
        assertEquals(ZyGodotGameActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void ageIconFollowsManifestAndHealthImageFollowsOrientation() throws Exception {
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        // Each pair is a ZY_ADAPTIVE_AGE meta-data value and the age icon expected for it; 15
        // expects zy_age_12. The bundle is changed in place in the package info, so each new
        // launch reads the value just put.
        int[][] cases = {{8, R.drawable.zy_age_8}, {16, R.drawable.zy_age_16}, {18, R.drawable.zy_age_18}, {15, R.drawable.zy_age_12}};
        for (int[] ageCase : cases) {
            metaData.putInt("ZY_ADAPTIVE_AGE", ageCase[0]);
            assertEquals(ageCase[1], imageRes(TestApp.launchSplash().get(), 1));
        }

        // With this config, whose third argument is true, the health image at index 0 becomes
        // zy_age_v instead of the zy_age_h seen with the launch's default config.
        SdkConfig.get().createConfig(new MetaConfig("key", "", true, ""));
        assertEquals(R.drawable.zy_age_v, imageRes(TestApp.launchSplash().get(), 0));
    }

    @Test
    public void emptyAppKeyFailsTheAdSdk() throws Exception {
        // With the config's strings empty, the launch must end with the ad SDK not initialized.
        SdkConfig.get().createConfig(new MetaConfig("", "", false, ""));
        TestApp.launchSplash();
        assertFalse(SdkManager.get().getAdInitialized());
    }

    @Test
    public void startNotAsTaskRootOrRestoredFinishesAtOnce() {
        ActivityController<GodotApp> notRoot = Robolectric.buildActivity(GodotApp.class);
        // The shadow is changed before create because the splash already decides in onCreate to
        // finish. It finishes at once both when it is not the task root and when it is created
        // with a saved-state bundle.
        shadowOf(notRoot.get()).setIsTaskRoot(false);
        assertTrue(notRoot.create().get().isFinishing());

        assertTrue(Robolectric.buildActivity(GodotApp.class).create(new Bundle()).get().isFinishing());
    }

    @Test
    public void pausedWhenTimerEndsStartsTheGameOnResume() throws Exception {
        ActivityController<? extends Activity> splash = TestApp.launchSplash();
        // Pausing before the 3 s pass holds back the start: once the timer has elapsed nothing is
        // started yet. Resuming then starts the game at once, without more idling.
        splash.pause();
        TestApp.idle(3000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        splash.resume();
        assertEquals(ZyGodotGameActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
