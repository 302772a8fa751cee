/*
 * VideoTrackAdapter must turn AVC1 length prefixes into start codes and pass AV01 samples through.
 */
package com.amazon.avod.media.playback.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class VideoTrackAdapterTest {
    @Test
    public void lengthPrefixedNalUnitsGetStartCodesAndOtherCodecsPassUnchanged() {
        // Two NAL units: length 2 (0x65 0x11), then length 1 (0x41).
        final byte[] twoNalUnits = {0, 0, 0, 2, 0x65, 0x11, 0, 0, 0, 1, 0x41};
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0x65, 0x11, 0, 0, 0, 1, 0x41},
                new VideoTrackAdapter("AVC1").adaptSample(twoNalUnits.clone()));
        // Each call gets a clone, so the original stays intact as the expected value.
        assertArrayEquals(twoNalUnits, new VideoTrackAdapter("AV01").adaptSample(twoNalUnits.clone()));
    }
}
