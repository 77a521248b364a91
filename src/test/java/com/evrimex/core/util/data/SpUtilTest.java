/*
 * Tests SpUtil's stored flags and per-item counts in the "AboutSp" preferences file. raw reads
 * that file directly to check that values are not stored as plain text. Calling initSP again
 * before reading shows the values come back from storage.
 */
package com.evrimex.core.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the same preferences file that SpUtil writes, without going through SpUtil, so the
     * stored form can be inspected.
     */
    private SharedPreferences raw() {
        return app.getSharedPreferences("AboutSp", Context.MODE_PRIVATE);
    }

    @Test
    public void valuesSurviveANewReadAndAreStoredEncrypted() {
        SpUtil.initSP(app);
        // Checked before userFirstEntry, to show that the first-entry flag starts unset.
        assertFalse(SpUtil.checkFirstEntry());
        SpUtil.userAgreePrivacy();
        SpUtil.userFirstEntry();
        SpUtil.userRealName();
        SpUtil.gameItemUnlockTimes("item", 2);

        SpUtil.initSP(app);
        assertTrue(SpUtil.checkAgree());
        assertTrue(SpUtil.checkFirstEntry());
        assertTrue(SpUtil.checkRealName());
        assertEquals(2, SpUtil.checkGameItemUnlockTimes("item"));
        // Neither the flag nor the count is stored as its plain string, even though both read back
        // correctly through SpUtil.
        assertNotEquals("true", raw().getString("KEY_AGREE_PRIVACY", null));
        assertNotEquals("2", raw().getString("item", null));

        SpUtil.removeUnlockGameItem("item");
        assertEquals(0, SpUtil.checkGameItemUnlockTimes("item"));
    }

    @Test
    public void valueThatCannotBeDecryptedReadsAsNotSet() {
        SpUtil.initSP(app);
        // A stored value that cannot be decrypted reads as not agreed rather than throwing, and
        // AESUtils.decrypt returns null for such input.
        raw().edit().putString("KEY_AGREE_PRIVACY", "plain").commit();
        assertFalse(SpUtil.checkAgree());
        assertNull(AESUtils.decrypt("plain", "key"));
    }
}
