/*
 * Robolectric tests of ZyBasicActivity's privacy consent, using a splash subclass that always asks
 * for consent and records calls to agreeUserPrivacy and healthImageTimerEnd. setUp installs a
 * config whose privacy link is a local URL and initializes SpUtil, whose stored agreement decides
 * whether the consent dialog appears. The tests cover the first-run dialog, the skip when consent
 * is already stored, and a policy dialog left open when the splash is destroyed.
 */
package com.evrimex.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrimex.core.data.SdkOptional;
import com.evrimex.core.util.data.SpUtil;
import com.evrimex.core.view.dialog.PolicyDialogFragment;
import com.evrimex.core.view.dialog.ZyCommonDialog;
import com.evrimex.dev.config.MetaConfig;
import com.syvora.game.R;
import com.syvora.game.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The privacy consent of a splash that shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ZyBasicActivityTest {

    private static final String URL = "http://localhost/privacy.html";

    /**
     * The fields are package-visible so the tests can read them straight after setup.
     */
    public static class PrivacySplash extends ZyBasicActivity {
        boolean agreed;
        boolean timerEnded;

        @Override
        public void TODO(Bundle savedInstanceState) {
        }

        @Override
        public boolean isShowUserPrivacy() {
            return true;
        }

        @Override
        public void agreeUserPrivacy() {
            agreed = true;
        }

        @Override
        public void healthImageTimerEnd() {
            timerEnded = true;
        }
    }

    @Before
    public void setUp() {
        SdkOptional.get().setConfig(new MetaConfig("key", "", false, URL));
        SpUtil.initSP(RuntimeEnvironment.getApplication());
    }

    /**
     * Shared check: after TestApp.idle(0), the single PolicyDialogFragment instance must be
     * showing and its WebView must have loaded URL; the method returns that instance.
     */
    private static PolicyDialogFragment policyShown() {
        TestApp.idle(0);
        PolicyDialogFragment policy = PolicyDialogFragment.getInstance();
        assertTrue(policy.getDialog().isShowing());
        WebView webView = policy.getDialog().findViewById(R.id.zy_wb);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        return policy;
    }

    /** Drawn as on a landscape screen, so that the dialog's content is laid out in its sized window. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "land")
    public void privacyDialogOpensPolicyAndAgreeStoresConsent() {
        PrivacySplash splash = Robolectric.buildActivity(PrivacySplash.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ZyCommonDialog);
        View decor = dialog.getWindow().getDecorView();
        View ok = dialog.findViewById(R.id.tv_zy_cd_ok);
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        // In landscape, the OK button must end inside the window's decor view, so it is not cut
        // off.
        assertTrue(at[0] + ok.getWidth() <= decor.getWidth() && at[1] + ok.getHeight() <= decor.getHeight());
        assertNotNull(TestApp.findByText(dialog.getWindow().getDecorView(), "隐私政策"));
        // Nothing is agreed before the user acts.
        assertFalse(SpUtil.checkAgree());

        TextView text = dialog.findViewById(R.id.tv_zy_cd_text);
        Spanned spanned = (Spanned) text.getText();
        // The first clickable span in the dialog text is the policy link.
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
        link.onClick(text);
        Dialog policy = policyShown().getDialog();
        // The close button hides the policy dialog.
        policy.findViewById(R.id.zy_wb_cls).performClick();
        assertFalse(policy.isShowing());
        TestApp.idle(0);
        // Opening it again directly must show it and load the URL once more.
        PolicyDialogFragment.showPolicyWithWebView(splash);
        policyShown().getDialog().dismiss();

        // Declining keeps the consent dialog and the splash up and only shows a toast.
        dialog.findViewById(R.id.tv_zy_cd_cancel).performClick();
        TestApp.idle(0);
        assertEquals("同意隐私政策后，才能继续游玩哟 (*^_^*)", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());

        // Agreeing dismisses the dialog, stores consent and calls agreeUserPrivacy.
        dialog.findViewById(R.id.tv_zy_cd_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SpUtil.checkAgree());
        assertTrue(splash.agreed);
        // After TestApp.idle(3000), healthImageTimerEnd must have been called.
        TestApp.idle(3000);
        assertTrue(splash.timerEnded);
    }

    /** The app's default theme has an action bar, which the splash removes. */
    @Test
    public void storedConsentSkipsTheDialog() {
        // Stored consent must suppress the dialog and call agreeUserPrivacy straight away.
        SpUtil.userAgreePrivacy();
        PrivacySplash splash = Robolectric.buildActivity(PrivacySplash.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(splash.agreed);
        // The framework's action bar container id must not be found in the decor view.
        int bar = splash.getResources().getIdentifier("action_bar_container", "id", "android");
        assertNull(splash.getWindow().getDecorView().findViewById(bar));
    }

    @Test
    public void policyLeftOpenGoesWithTheSplash() {
        ActivityController<PrivacySplash> splash = Robolectric.buildActivity(PrivacySplash.class).setup();
        PolicyDialogFragment.showPolicyWithWebView(splash.get());
        PolicyDialogFragment policy = policyShown();
        // Destroying the splash must drop the policy instance, so getInstance no longer returns
        // the one that was shown.
        splash.destroy();
        assertNotSame(policy, PolicyDialogFragment.getInstance());
    }
}
