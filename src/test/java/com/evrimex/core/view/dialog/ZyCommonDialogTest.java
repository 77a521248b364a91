/*
 * Tests ZyCommonDialog's layout when only OK text is given, and the click debounce in
 * SingleClickListener. Both tests use the clicks counter. The first also records whether the
 * dialog was still showing when the OK callback ran.
 */
package com.evrimex.core.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.evrimex.core.interf.SingleClickListener;
import com.syvora.game.R;
import com.syvora.game.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZyCommonDialogTest {

    private int clicks;
    /**
     * Starts as true, so the assertion can pass only if the callback actually ran and saw the
     * dialog already dismissed.
     */
    private boolean showingWhenCalled = true;

    @Test
    public void withoutCancelTextOnlyOkShowsAndItDismissesBeforeCallingBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the anonymous listener can reach the dialog that is created
        // after it.
        ZyCommonDialog[] dialog = new ZyCommonDialog[1];
        dialog[0] = new ZyCommonDialog.Builder(activity).setText("text").setOkButton("好", new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks++;
                showingWhenCalled = dialog[0].isShowing();
            }
        }).create();
        dialog[0].show();

        // With no title or cancel text set, the title, the cancel button and the line between the
        // buttons are all gone.
        assertEquals(View.GONE, dialog[0].findViewById(R.id.tv_zy_cd_title).getVisibility());
        assertEquals(View.GONE, dialog[0].findViewById(R.id.tv_zy_cd_cancel).getVisibility());
        assertEquals(View.GONE, dialog[0].findViewById(R.id.v_zy_cd_btn_line).getVisibility());
        dialog[0].findViewById(R.id.tv_zy_cd_ok).performClick();
        assertEquals(1, clicks);
        assertFalse(showingWhenCalled);
    }

    @Test
    public void secondQuickClickIsDropped() {
        View view = new View(Robolectric.buildActivity(Activity.class).get());
        view.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks++;
            }
        });
        // Two clicks with no time between them count once. After 1000 ms of idle time, the next
        // click counts again.
        view.performClick();
        view.performClick();
        assertEquals(1, clicks);
        TestApp.idle(1000);
        view.performClick();
        assertEquals(2, clicks);
    }
}
