package com.syvora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.util.data.SpUtil;
import com.evrimex.dev.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensSplashThenGame() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(name).asSubclass(android.app.Activity.class), launch).setup();
        android.app.Activity splash = controller.get();
        assertTrue(splash instanceof GodotApp);
        RelativeLayout container = (RelativeLayout) ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.zy_age_h, shadowOf(((ImageView) container.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.zy_age_12, shadowOf(((ImageView) container.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertTrue(SpUtil.checkAgree());
        assertTrue(SdkManager.get().getAdInitialized());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ZyGodotGameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zyLog")) System.out.println(item.msg);
    }
}
