/*
 * Checks AudioTrackUtils conversions between FourCC codes and AudioFormat values; case is ignored,
 * and a second argument can change the result.
 */
package com.amazon.avod.content.urlvending;

import static org.junit.Assert.assertEquals;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.media.AudioFormat;

import org.junit.Test;

public class AudioTrackUtilsTest {
    @Test
    public void mapsFourCCsToAudioFormatsAndBack() throws ContentException {
        assertEquals(AudioFormat.AC_3_5_1, AudioTrackUtils.convertFourCCToAudioFormat("ec-3", null));
        assertEquals(AudioFormat.STEREO, AudioTrackUtils.convertFourCCToAudioFormat("EC-3", "a000"));
        assertEquals(AudioFormat.STEREO, AudioTrackUtils.convertFourCCToAudioFormat("AACL", null));

        // Each AudioFormat must survive a round trip through its FourCC with a null second
        // argument.
        for (final AudioFormat format : AudioFormat.values()) {
            assertEquals(format, AudioTrackUtils.convertFourCCToAudioFormat(
                    AudioTrackUtils.convertAudioFormatToFourCC(format), null));
        }
    }
}
