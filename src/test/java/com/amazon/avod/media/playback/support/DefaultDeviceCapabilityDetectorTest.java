/*
 * Checks how DefaultDeviceCapabilityDetector reads a declared display size string: only an exact
 * 3840 by 2160 size, written with a lower-case x, counts as UHD.
 */
package com.amazon.avod.media.playback.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.playback.MediaCodecEnumerator;
import com.amazon.avod.media.playback.MediaDefaultConfiguration;
import com.amazon.avod.playbackclient.config.PlaybackConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultDeviceCapabilityDetectorTest {
    @Test
    public void aDeclaredDisplaySizeCountsAsUhdOnlyWhenItIsWholeAndUltraHd() {
        // The detector is built from a fresh shared context and the singleton configurations.
        final DefaultDeviceCapabilityDetector detector = new DefaultDeviceCapabilityDetector(
                new MediaSystemSharedContext(), MediaDefaultConfiguration.getInstance(),
                MediaCodecEnumerator.getInstance(), PlaybackConfig.getInstance(),
                RendererSchemeResolverConfig.getInstance());

        assertTrue(detector.validateSystemPropertySupportsUhd("3840x2160"));
        assertFalse(detector.validateSystemPropertySupportsUhd("1920x1080"));
        // An upper-case separator fails, so the match is case sensitive.
        assertFalse(detector.validateSystemPropertySupportsUhd("3840X2160"));
        // A missing property gives false instead of an exception.
        assertFalse(detector.validateSystemPropertySupportsUhd(null));
    }
}
