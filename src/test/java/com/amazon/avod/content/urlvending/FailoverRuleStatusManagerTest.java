/*
 * Checks how FailoverRuleStatusManager, built on the default FailoverMap, picks a FailoverType for
 * a failed download from the exception's source, its status code and the download type. Each test
 * makes its own manager, so failure counts from one test do not reach the other.
 */
package com.amazon.avod.content.urlvending;

import static org.junit.Assert.assertEquals;

import androidx.core.util.Pair;

import com.amazon.avod.content.ContentException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FailoverRuleStatusManagerTest {
    private static ContentException failure(final String source, final int statusCode) {
        return new ContentException(ContentException.ContentError.CDN_ERROR, "failed", null, null, statusCode, source);
    }

    @Test
    public void cdnErrorsFailOverOnTheThirdAndTheCountStartsAgain() {
        final FailoverRuleStatusManager manager = new FailoverRuleStatusManager(FailoverMap.getDefaultInstance());

        // First of three CDN failures; source matching ignores case and surrounding spaces, and
        // fragment and manifest failures count together.
        assertEquals(FailoverType.NO_ACTION, manager.getFailoverType(failure("CDN", 503), DownloadType.FRAGMENT).first);
        assertEquals(FailoverType.NO_ACTION, manager.getFailoverType(failure(" cdn ", 500), DownloadType.MANIFEST).first);
        final Pair<FailoverType, String> third = manager.getFailoverType(failure("CDN", 404), DownloadType.FRAGMENT);
        assertEquals(FailoverType.CDN, third.first);
        assertEquals("6", third.second);

        // After a failover the count starts again, so the next failure takes no action.
        assertEquals(FailoverType.NO_ACTION, manager.getFailoverType(failure("CDN", 503), DownloadType.FRAGMENT).first);
    }

    @Test
    public void firstMatchingRuleByIdDecides() {
        final FailoverRuleStatusManager manager = new FailoverRuleStatusManager(FailoverMap.getDefaultInstance());

        assertEquals(FailoverType.CLOSE_PLAYER,
                manager.getFailoverType(failure("LivePlaybackOrigin", 260), DownloadType.FRAGMENT).first);
        assertEquals(FailoverType.ORIGIN, manager.getFailoverType(failure("CDN", 591), DownloadType.FRAGMENT).first);
        // The same empty source and 302 status fail over on a fragment but not on a manifest, so
        // the download type is part of the match.
        assertEquals(FailoverType.CDN, manager.getFailoverType(failure("", 302), DownloadType.FRAGMENT).first);
        assertEquals(FailoverType.NO_ACTION, manager.getFailoverType(failure("", 302), DownloadType.MANIFEST).first);
    }
}
