package com.syvora.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evrimex.core.util.common.ManifestUtil;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

/**
 * Starts the app under Robolectric (the README's start command, not part of the test run): the
 * launcher activity, the splash's 3 s, then the game activity with its Godot plugin, with the
 * config-server stand-in serving on this machine, on a landscape screen as this game is. Prints the app's log (tag zyLog) and saves a
 * screenshot of each screen under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        int port = URI.create(ManifestUtil.getDomain(RuntimeEnvironment.getApplication())).getPort();
        HttpServer server = ConfigServer.start(port, ConfigServer.DEFAULT_DIR);
        try {
            Activity splash = TestApp.launchSplash().get();
            screenshot(splash, "1-splash");
            TestApp.idle(3000);
            Intent next = shadowOf(splash).getNextStartedActivity();
            ZyGodotGameActivity game = Robolectric.buildActivity(ZyGodotGameActivity.class, next).setup().get();
            TestApp.await(() -> TestApp.logged("获取服务器广告配置"));
            screenshot(game, "2-game");
        } finally {
            server.stop(0);
        }
        System.out.println("== zyLog");
        ShadowLog.getLogsForTag("zyLog").forEach(item -> System.out.println(item.msg));
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
