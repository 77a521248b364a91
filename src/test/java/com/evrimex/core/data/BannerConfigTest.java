/*
 * Robolectric tests of BannerConfig, using a bare activity whose only view is a FrameLayout field
 * named bannerBox. They check that BannerConfig returns that field's object when given its name,
 * and null for a name with no matching field. They also check that the default is a bottom strip
 * as wide as the screen, and how the height follows orientation and later size and margin calls.
 */
package com.evrimex.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.evrimex.core.util.ui.DensityUtil;
import com.evrimex.core.util.ui.DisplayMetricsTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BannerConfigTest {

    public static class BannerActivity extends Activity {
        private FrameLayout bannerBox;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            bannerBox = new FrameLayout(this);
            setContentView(bannerBox);
        }
    }

    private static BannerActivity activity() {
        return Robolectric.buildActivity(BannerActivity.class).setup().get();
    }

    @Test
    public void readsTheNamedContainerAndDefaultsToABottomStrip() {
        BannerActivity activity = activity();
        BannerConfig config = new BannerConfig(activity, BannerActivity.class.getName(), "bannerBox");
        assertSame(activity.bannerBox, config.getContainer());
        assertEquals(BannerConfig.BannerPosition.BOTTOM, config.getPosition());
        assertEquals(DisplayMetricsTool.sWidth(activity), config.getWidth());
        // The default height is screen width / 6.4, the ratio of 320 by 50; a 1080 px width gives
        // 168.75, which truncates to 168.
        assertEquals((int) (DisplayMetricsTool.sWidth(activity) / 6.4f), config.getHeight());

        config.setBannerSize(320, 50);
        config.setBannerMargin(1, 2, 3, 4);
        // After setBannerSize, the height is 50 dp converted to pixels, and the fourth margin
        // argument becomes the bottom margin.
        assertEquals(DensityUtil.dp2px(activity, 50), config.getHeight());
        assertEquals(DensityUtil.dp2px(activity, 4), config.getMarginBottom());

        assertNull(new BannerConfig(activity, BannerActivity.class.getName(), "missing").getContainer());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeHeightComesFromTheScreenHeight() {
        BannerActivity activity = activity();
        BannerConfig config = new BannerConfig(activity, BannerActivity.class.getName(), "bannerBox");
        // In landscape, the divisor applies to the screen height instead.
        assertEquals((int) (DisplayMetricsTool.sHeight(activity) / 6.4f), config.getHeight());
    }
}
