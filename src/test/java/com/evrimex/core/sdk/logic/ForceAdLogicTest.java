/*
 * Drives forced video ads on the launched game using config served over HTTP and Robolectric's
 * idle clock. The first test starts ConfigServer on the port taken from the manifest domain and
 * launches the game so that the config is fetched. It then advances time to check the first delay
 * and the repeat interval. The other two tests overwrite ServerData's values after launch to check
 * the lower bounds on those values. Ads are counted from the dialogs Robolectric has recorded as
 * shown.
 */
package com.evrimex.core.sdk.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrimex.core.sdk.model.ServerData;
import com.evrimex.core.util.common.ManifestUtil;
import com.evrimex.dev.SdkManager;
import com.sun.net.httpserver.HttpServer;
import com.syvora.game.TestApp;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

/**
 * Forced video ads: the game's config from the config-server stand-in drives ForceAdLogic.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceAdLogicTest {

    /**
     * Counts every dialog shown so far in the test, so callers compare counts taken before and
     * after rather than absolute numbers.
     */
    private static int adsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /**
     * Fails unless the ad dialog shows the given label, then closes the ad so the next wait starts
     * with no ad open.
     */
    private static void assertAdShown(String label) {
        assertNotNull(TestApp.findByText(TestApp.dialogView(), label));
        TestApp.closeAd();
    }

    @Test
    public void serverConfigStartsForcedVideosThatKeepTheLastDisplayTime() throws Exception {
        // The server must listen on the port the manifest domain names, because that is where the
        // game sends its config request. It is stopped as soon as launchGame returns, and the
        // config check that follows shows the fetch had already completed.
        int port = URI.create(ManifestUtil.getDomain(RuntimeEnvironment.getApplication())).getPort();
        HttpServer server = ConfigServer.start(port, ConfigServer.DEFAULT_DIR);
        try {
            TestApp.launchGame();
        } finally {
            server.stop(0);
        }
        ServerData config = ServerData.getConfig();
        assertTrue(config.isServerDataOk());
        assertEquals(30, config.getV_force_first());
        assertEquals(60, config.getV_force_time());
        long lastDisplay = SdkManager.get().getLastVideoDisplayTime();

        int shown = adsShown();
        // After 3000 ms plus 29 s the count is unchanged, and one more second brings the ad. So
        // the first ad lands at 3000 ms plus the 30 s first delay.
        TestApp.idle(3000 + 29_000);
        assertEquals(shown, adsShown());
        TestApp.idle(1000);
        assertAdShown("AD 999000001");
        // Showing a forced video leaves SdkManager's last display time as it was.
        assertEquals(lastDisplay, SdkManager.get().getLastVideoDisplayTime());

        // Counted from the close of the first ad: after 59 s only that one ad has been shown, and
        // the second arrives at 60 s, the configured repeat.
        TestApp.idle(59_000);
        assertEquals(shown + 1, adsShown());
        TestApp.idle(1000);
        assertAdShown("AD 999000001");
    }

    @Test
    public void firstDelayUnder20TurnsForcedVideosOff() throws Exception {
        TestApp.launchGame();
        // A first delay of 19 turns forced videos off entirely: five idle minutes show no ad, even
        // though a repeat of 45 s is set.
        ServerData.getConfig().setV_force_first(19);
        ServerData.getConfig().setV_force_time(45);
        int shown = adsShown();
        TestApp.idle(300_000);
        assertEquals(shown, adsShown());
    }

    @Test
    public void repeatIsAtLeast45sAndPositiveToRPlaysTheTrVideo() throws Exception {
        TestApp.launchGame();
        ServerData.getConfig().setV_force_first(20);
        // A repeat of 20 s behaves as 45 s: after the first ad, 44 s pass with no new dialog and
        // the next ad arrives at 45 s. A positive toR changes the ad to the one labelled
        // 999000000.
        ServerData.getConfig().setV_force_time(20);
        ServerData.getConfig().setV_force_toR(1);

        TestApp.idle(3000 + 20_000);
        assertAdShown("AD 999000000");
        int shown = adsShown();
        TestApp.idle(44_000);
        assertEquals(shown, adsShown());
        TestApp.idle(1000);
        assertAdShown("AD 999000000");
    }
}
