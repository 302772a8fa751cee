/*
 * Checks the two top-level functions in AudioCodecKt that map between the Sye client's codec and
 * profile pair and AudioFormat. EC3 with the Atmos profile maps to 7.1, and plain EC3 and AC3 map
 * to 5.1. AAC and a null codec map to stereo. In the other direction both AC-3 formats map to EC3
 * and stereo maps to AAC, so AC3 does not come back as itself.
 */
package com.amazon.avod.playback.sye;

import static org.junit.Assert.assertEquals;

import com.amazon.avod.media.AudioFormat;
import com.valvovik.sye.syeClient.audio.SyeAudioCodec;
import com.valvovik.sye.syeClient.audio.SyeAudioCodecProfile;

import org.junit.Test;

public class AudioCodecTest {
    @Test
    public void mapsSyeCodecsToAudioFormatsAndBack() {
        assertEquals(AudioFormat.AC_3_7_1, AudioCodecKt.fromSyeAudioCodec(SyeAudioCodec.EC3, SyeAudioCodecProfile.EC3_Atmos));
        assertEquals(AudioFormat.AC_3_5_1, AudioCodecKt.fromSyeAudioCodec(SyeAudioCodec.EC3, SyeAudioCodecProfile.EC3));
        assertEquals(AudioFormat.AC_3_5_1, AudioCodecKt.fromSyeAudioCodec(SyeAudioCodec.AC3, null));
        assertEquals(AudioFormat.STEREO, AudioCodecKt.fromSyeAudioCodec(SyeAudioCodec.AAC, SyeAudioCodecProfile.AAC_LC));
        // A null codec with a null profile falls back to stereo.
        assertEquals(AudioFormat.STEREO, AudioCodecKt.fromSyeAudioCodec(null, null));

        assertEquals(SyeAudioCodec.AAC, AudioCodecKt.toSyeAudioCodec(AudioFormat.STEREO));
        assertEquals(SyeAudioCodec.EC3, AudioCodecKt.toSyeAudioCodec(AudioFormat.AC_3_5_1));
        assertEquals(SyeAudioCodec.EC3, AudioCodecKt.toSyeAudioCodec(AudioFormat.AC_3_7_1));
    }
}
