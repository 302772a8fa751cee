/*
 * Checks that DrmSecurityLevel maps the Widevine level strings L1 and L3 to their levels and
 * anything else to UNKNOWN.
 */
package com.amazon.avod.playback.drm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DrmSecurityLevelTest {
    @Test
    public void readsWidevineLevelsAndFallsBackToUnknown() {
        assertEquals(DrmSecurityLevel.LEVEL_1, DrmSecurityLevel.fromSecurityLevelString("L1"));
        assertEquals(DrmSecurityLevel.LEVEL_3, DrmSecurityLevel.fromSecurityLevelString("L3"));
        assertEquals(DrmSecurityLevel.UNKNOWN, DrmSecurityLevel.fromSecurityLevelString("SL_2000"));
        // Null also gives UNKNOWN rather than an exception.
        assertEquals(DrmSecurityLevel.UNKNOWN, DrmSecurityLevel.fromSecurityLevelString(null));
    }
}
