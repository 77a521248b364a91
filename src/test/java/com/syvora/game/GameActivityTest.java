/*
 * Runs the whole path from the launcher to ZyGodotGameActivity with TestApp.launchGame and checks
 * what the game activity sets up: its theme, the GodotPluginT1 plugin, UMeng initialization, the
 * Meta video ad bound to the activity, and the zyLog messages of game init and of the ad config
 * request. An extra RecordingAD registered under ABannerAD counts load and destroy calls. The
 * finally block removes it so it does not reach other tests.
 */
package com.syvora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrimex.core.proxy.ABannerAD;
import com.evrimex.core.proxy.ABasicAD;
import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.core.proxy.ATrackVideoAD;
import com.evrimex.dev.pluginv1.GodotPluginT1;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void gameActivityLoadsPluginAndRunsGameInit() throws Exception {
        RecordingAD extra = new RecordingAD();
        AProxyCollection.addAdImpl(ABannerAD.class, extra);
        // Cleared first so that the true value checked after launch can only come from this
        // launch.
        UMConfigure.isInit = false;
        try {
            ActivityController<ZyGodotGameActivity> controller = TestApp.launchGame();
            ZyGodotGameActivity game = controller.get();

            assertEquals(R.style.GodotAppMainTheme, game.getThemeResId());
            assertTrue(game.getGodot().getPlugin(TestApp.PLUGIN) instanceof GodotPluginT1);
            assertTrue(UMConfigure.isInit);
            assertSame(game, ((ABasicAD) AProxyCollection.getAdImpl(ATrackVideoAD.class)).wGameActivity.get());
            // The extra ad registered in AProxyCollection must be loaded exactly once while the
            // game starts, and destroyed exactly once when the activity is destroyed.
            assertEquals(1, extra.loads);
            assertTrue(TestApp.logged("Dayz#gameInit success"));
            // No config server is started in this test, so the ad config request must end by
            // logging its failure message.
            assertTrue(TestApp.logged("获取服务器广告配置失败"));

            controller.pause().resume();
            // Back after a pause and a resume must finish the game activity.
            game.onBackPressed();
            assertTrue(game.isFinishing());
            controller.pause().stop().destroy();
            assertEquals(1, extra.destroys);
        } finally {
            AProxyCollection.allAds().remove(ABannerAD.class);
        }
    }
}
