/*
 * Checks ApiRequest's GET against a ConfigServer on a free port. A known package returns the
 * config body, an unknown package returns the HTTP status, and a stopped server returns
 * Constants.ERR_CODE. Every callback must run on the main looper thread. get waits until its own
 * result has been added before returning, so results holds one entry per call, in call order.
 */
package com.evrimex.core.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.evrimex.core.data.Constants;
import com.sun.net.httpserver.HttpServer;
import com.syvora.game.TestApp;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private final List<String> results = new ArrayList<>();

    /**
     * The expected size is taken before the request, so the wait ends exactly when this call's
     * callback has added its entry.
     */
    private void get(String base, String pkg) throws InterruptedException {
        int expected = results.size() + 1;
        new ApiRequest.Builder("patch_apk_new.php/").addBaseURL(base).addParam("p", pkg).build()
                .executeGet(new IApiListener() {
                    @Override
                    public void onSuccess(String data) {
                        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                        results.add(data);
                    }

                    @Override
                    public void onFailed(int code, String data) {
                        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                        results.add(String.valueOf(code));
                    }
                });
        TestApp.await(() -> results.size() == expected);
    }

    @Test
    public void okBodyGoesToSuccessAndAnythingElseToFailed() throws Exception {
        // Port 0 lets the server pick a free port, which is then built into the base URL.
        HttpServer server = ConfigServer.start(0, ConfigServer.DEFAULT_DIR);
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        try {
            get(base, "com.syvora.game");
            get(base, "com.unknown.game");
        } finally {
            server.stop(0);
        }
        get(base, "com.syvora.game");

        assertTrue(results.get(0).contains("\"V_force_first\""));
        assertEquals("404", results.get(1));
        assertEquals(String.valueOf(Constants.ERR_CODE), results.get(2));
    }
}
