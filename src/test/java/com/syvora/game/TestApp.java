package com.syvora.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrimex.core.sdk.model.ServerData;
import com.evrimex.core.view.dialog.PolicyDialogFragment;
import com.evrimex.dev.pluginv1.gtsdk.open.SDKHelper;

import org.godotengine.godot.Godot;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as its users do: the launcher intent, the splash, the game activity, and the calls a
 * Godot script makes.
 */
public final class TestApp {

    public static final String PLUGIN = "GodotAndroidPluginT1";

    /**
     * Opens the activity that the manifest's launcher intent names, as in a new process: the shared
     * policy fragment and game state forget the previous test's.
     */
    public static ActivityController<? extends Activity> launchSplash() throws Exception {
        Field policy = PolicyDialogFragment.class.getDeclaredField("policyDialogFragment");
        policy.setAccessible(true);
        policy.set(null, null);
        SDKHelper.get().reset();
        ServerData.create(null);

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup();
    }

    /**
     * From the launcher through the splash's 3 s to the activity the splash starts, then waits for
     * the game's config request to end.
     */
    public static ActivityController<ZyGodotGameActivity> launchGame() throws Exception {
        Activity splash = launchSplash().get();
        idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<ZyGodotGameActivity> game = Robolectric.buildActivity(ZyGodotGameActivity.class, next).setup();
        await(() -> logged("获取服务器广告配置"));
        return game;
    }

    /**
     * Records each signal the plugins emit as "Signal(arg)".
     */
    public static List<String> signals(Godot godot) {
        List<String> signals = new ArrayList<>();
        godot.connectSignals((plugin, signal, args) -> signals.add(signal + "(" + args[0] + ")"));
        return signals;
    }

    public static boolean logged(String part) {
        return ShadowLog.getLogsForTag("zyLog").stream().anyMatch(item -> item.msg.contains(part));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds (work done on other threads posts back to it).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /**
     * Taps the close button of the ad the Meta stand-in shows.
     */
    public static void closeAd() {
        findByText(dialogView(), "关闭").performClick();
    }

    public static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private TestApp() {
    }
}
