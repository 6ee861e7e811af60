/*
 * Drives CheckVersionTool.handleVerInfo with hand-built UpdateAppBean values and records which of
 * its three callbacks fires, then checks that UpdateTool can create and delete its APK file.
 * decide turns each callback into one word, so each assertion reads as one expected outcome for a
 * set of version fields. The expected outcomes are read against an installed version of 1.0.0.
 */
package com.belraren.update_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belraren.common.CommonTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** COM-30 the version check behind Settings' "check update" and the main screen's Wi-Fi check. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest extends CommonTestSupport {

    /**
     * Returns "none" unless a callback runs before handleVerInfo returns, because way[0] is read
     * right after the call. The one-element array exists because the anonymous callback may only
     * write through an effectively final local.
     */
    private static String decide(String cur, String min, String notify, String review) {
        String[] way = {"none"};
        CheckVersionTool.getInstance().handleVerInfo(app(), new UpdateAppBean().setCurVersion(cur).setMinVersion(min)
                .setNotifyVersion(notify).setcVersion(review), new CheckVersionTool.OnUpdateInfoCallBack() {
            @Override
            public void forceUpdate(UpdateAppBean bean) {
                way[0] = "force";
            }

            @Override
            public void promptUpdate(UpdateAppBean bean) {
                way[0] = "prompt";
            }

            @Override
            public void hasNewVersionUpdate(UpdateAppBean bean) {
                way[0] = "silent";
            }
        });
        return way[0];
    }

    @Test
    public void installedVersionDecidesTheUpdate() {
        // the app is 1.0.0
        assertEquals("force", decide("1.2.0", "1.0.1", "1.1.0", ""));
        // A minimum equal to the installed 1.0.0 is expected to prompt rather than force.
        assertEquals("prompt", decide("1.2.0", "1.0.0", "1.0.0", ""));
        // 1.0.10 must count as newer than 1.0.0 while notify 0.9 is below it, giving the silent
        // path. Segments compare as numbers, as the last assert shows: as plain strings, 1.0.10
        // would sort before 1.0.9.
        assertEquals("silent", decide("1.0.10", "", "0.9", ""));
        assertEquals("none", decide("1.0.0", "", "", ""));
        // A review version equal to the installed 1.0.0 hides the update even with current 2.0 and
        // minimum 1.5.
        assertEquals("the build under review sees no update", "none", decide("2.0", "1.5", "", "1.0.0"));
        assertTrue(CheckVersionTool.compareVersion("1.0.10", "1.0.9") > 0);
    }

    @Test
    public void oldUpdatePackageIsDeleted() throws Exception {
        File apk = UpdateTool.getInstance().getApkFile();
        // The parent directory may not exist yet, so it is created before createNewFile.
        // createNewFile returns false for an existing file, so a package left over from an earlier
        // run fails the next assert.
        assertTrue(apk.getParentFile().exists() || apk.getParentFile().mkdirs());
        assertTrue(apk.createNewFile());
        assertEquals("pmLite.apk", apk.getName());
        assertTrue(UpdateTool.getInstance().deleteApkFile());
        assertFalse(apk.exists());
    }
}
