/*
 * Exercises small helpers against Robolectric's shadowed system services. It covers AppUtil's
 * foreground, browser and network checks, ManifestUtil's manifest values, ToastProvider's hop to
 * the main thread, and AProxyCollection registration with RecordingAD's reload scheduling. Each
 * check first sets the shadow state it reads, and a later setting replaces the earlier one for the
 * checks that follow.
 */
package com.evrimex.core.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrimex.core.provider.ToastProvider;
import com.evrimex.core.proxy.AProxyCollection;
import com.syvora.game.RecordingAD;
import com.syvora.game.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the shadow's process list with a single entry named after this package, so
     * isRunningForeground decides on that entry's importance alone.
     */
    private void setProcess(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void foregroundBrowserNetworkAndManifestSettings() {
        setProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertTrue(AppUtil.isRunningForeground(app));
        // IMPORTANCE_CACHED is a background importance, so the same process now reads as not in
        // the foreground.
        setProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        assertFalse(AppUtil.isRunningForeground(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.openBrowserWithUrl(activity, "http://localhost/page");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost/page", browser.getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network counts as available, and a null active network does not.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppUtil.isNetworkAvailable(app));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AppUtil.isNetworkAvailable(app));

        // These values come from the test app's manifest meta-data. The domain's port is the one
        // the config-server tests read back.
        assertEquals("meta", ManifestUtil.getUMengChannel(app));
        assertEquals("http://localhost:18923/", ManifestUtil.getDomain(app));
        assertEquals(12, ManifestUtil.getAdaptiveAge(app));
    }

    @Test
    public void toastFromAnotherThreadShowsOnTheMainThread() throws Exception {
        // The toast is requested off the main thread. After join, the main looper is idled so that
        // a posted show runs, and the latest toast text proves it arrived.
        Thread thread = new Thread(() -> ToastProvider.provider().showShort(app, "from a thread"));
        thread.start();
        thread.join();
        TestApp.idle(0);
        assertEquals("from a thread", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstAdRegistrationWinsAndReloadsCollapse() {
        Object key = new Object();
        RecordingAD first = new RecordingAD();
        // Of two registrations under the same key, the first is kept. The key is then removed so
        // the extra entry does not stay in allAds.
        AProxyCollection.addAdImpl(key, first);
        AProxyCollection.addAdImpl(key, new RecordingAD());
        assertSame(first, AProxyCollection.getAdImpl(key));
        AProxyCollection.allAds().remove(key);

        // Reload requests of 1, 0 and 3 produce a single load: one load has happened after 1 s,
        // and 3 s more add none, so the later requests did not each schedule a load.
        first.reloadIn(1);
        first.reloadIn(0);
        first.reloadIn(3);
        TestApp.idle(1000);
        assertEquals(1, first.loads);
        TestApp.idle(3000);
        assertEquals(1, first.loads);
    }
}
