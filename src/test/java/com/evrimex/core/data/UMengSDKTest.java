/*
 * Checks that UMengSDK passes the configured key and the manifest channel on to UMConfigure, and
 * that nothing reaches it when either value is missing. Each test clears UMConfigure's static
 * fields and then runs the whole call sequence, from preInit to killApplication, so the assertions
 * read what that sequence left behind. The second test first replaces the SdkConfig and then
 * removes the channel meta-data, so it reaches each missing-value path in turn.
 */
package com.evrimex.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.evrimex.dev.config.MetaConfig;
import com.syvora.game.TestApp;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UMengSDKTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears UMConfigure's static key, channel and init flag first, because they are static and
     * would otherwise keep values from an earlier run and let a later assertion pass on stale
     * state. The calls that follow include an event with a null map, one with a map, an exception
     * upload and an activity resume/pause pair, so none of them throwing is also part of what each
     * test covers.
     */
    private void everyCallAfterAFreshStart() {
        UMConfigure.sAppkey = null;
        UMConfigure.sChannel = null;
        UMConfigure.isInit = false;
        UMengSDK sdk = UMengSDK.sdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.preInit(app);
        sdk.realInit(app);
        sdk.customEvent(app, "level_start", null);
        sdk.customEvent(app, "level_end", Collections.singletonMap("level", 3));
        sdk.uploadException("title", new IllegalStateException("test"));
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.killApplication(app);
    }

    @Test
    public void keyAndChannelReachUMeng() {
        everyCallAfterAFreshStart();
        // The expected key is read from SdkConfig rather than written out, so the test follows
        // whatever config the application loaded.
        assertEquals(SdkConfig.get().getConfig().getUMengKey(), UMConfigure.sAppkey);
        assertEquals("meta", UMConfigure.sChannel);
        assertEquals("meta", UMengSDK.sdk().getChannelName());
        assertTrue(UMConfigure.isInit);
    }

    @Test
    public void withoutKeyOrChannelNothingReachesUMeng() {
        // Leaves the second MetaConfig argument empty. The next config fills that slot, so this
        // step covers the missing value on its own.
        SdkConfig.get().createConfig(new MetaConfig("key", "", false, ""));
        everyCallAfterAFreshStart();
        assertNull(UMConfigure.sAppkey);
        assertFalse(UMConfigure.isInit);

        // With that slot filled again, the channel is removed from the package meta-data, so only
        // the missing-channel case remains, and it must produce the logged message.
        SdkConfig.get().createConfig(new MetaConfig("key", "umeng_key", false, ""));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("ZY_UMENG_CHANNEL");
        everyCallAfterAFreshStart();
        assertNull(UMConfigure.sAppkey);
        assertFalse(UMConfigure.isInit);
        assertTrue(TestApp.logged("没有配置友盟。"));
    }
}
