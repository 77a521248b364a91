/*
 * Tests how ServerData builds its config from JSON and what it falls back to. create maps known
 * keys by name and keeps the defaults for everything else. The second test serves an unparseable
 * body over HTTP and waits for the fetched config to return to the defaults. assertDefaults holds
 * the default values that both tests expect.
 */
package com.evrimex.core.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrimex.core.util.common.ManifestUtil;
import com.sun.net.httpserver.HttpServer;
import com.syvora.game.TestApp;

import configserver.ConfigServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {

    /**
     * The defaults are: not OK, V_time 30, both force values -1 and toR 0. This is the config that
     * an empty, null or unparseable source leaves behind.
     */
    private static void assertDefaults(ServerData data) {
        assertFalse(data.isServerDataOk());
        assertEquals(30, data.getV_time());
        assertEquals(-1, data.getV_force_first());
        assertEquals(-1, data.getV_force_time());
        assertEquals(0, data.getV_force_toR());
    }

    @Test
    public void createFillsFieldsByNameAndFallsBackToDefaults() throws Exception {
        // Unknown keys are ignored, and a non-empty object counts as OK even though the fields it
        // lacks keep their defaults.
        ServerData data = ServerData.create(new JSONObject("{\"V_force_first\":25,\"V_force_toR\":2,\"reserve\":\"r\",\"unknown\":1}"));
        assertTrue(data.isServerDataOk());
        assertEquals(25, data.getV_force_first());
        assertEquals(2, data.getV_force_toR());
        assertEquals("r", data.getReserve());

        // An empty object is not OK. Building a config with a first delay of 25 just before the
        // null case means that defaults from null cannot come from earlier values carried over.
        assertDefaults(ServerData.create(new JSONObject()));
        ServerData.create(new JSONObject("{\"V_force_first\":25}"));
        assertDefaults(ServerData.create(null));
    }

    @Test
    public void badBodyFromTheServerGivesDefaults() throws Exception {
        // A temp directory holding "<package>.json" with a non-JSON body becomes the content
        // served for this app's package.
        File dir = Files.createTempDirectory("config").toFile();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Files.write(new File(dir, pkg + ".json").toPath(), "not json".getBytes());
        int port = URI.create(ManifestUtil.getDomain(RuntimeEnvironment.getApplication())).getPort();
        // Sets the first delay to 25 before the request, so the wait for -1 only succeeds once the
        // bad response has reset the shared config to its defaults.
        ServerData.create(new JSONObject("{\"V_force_first\":25}"));
        HttpServer server = ConfigServer.start(port, dir);
        try {
            ServerData.startRequest(RuntimeEnvironment.getApplication());
            TestApp.await(() -> ServerData.getConfig().getV_force_first() == -1);
        } finally {
            server.stop(0);
        }
        assertDefaults(ServerData.getConfig());
    }
}
