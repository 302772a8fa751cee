package com.amazon.avod.playback.sye

import com.amazon.avod.media.AudioFormat
import com.valvovik.sye.syeClient.audio.SyeAudioCodec
import com.valvovik.sye.syeClient.audio.SyeAudioCodecProfile

/**
 * The audio format a Sye stream's codec and profile carry: E-AC-3 with Atmos is 7.1, the other
 * Dolby codecs 5.1, and AAC, an undefined codec or none at all stereo.
 */
fun fromSyeAudioCodec(codec: SyeAudioCodec?, codecProfile: SyeAudioCodecProfile?): AudioFormat =
        when (codec) {
            SyeAudioCodec.EC3 ->
                if (codecProfile == SyeAudioCodecProfile.EC3_Atmos) AudioFormat.AC_3_7_1 else AudioFormat.AC_3_5_1
            SyeAudioCodec.AC3 -> AudioFormat.AC_3_5_1
            SyeAudioCodec.AAC, SyeAudioCodec.Undefined, null -> AudioFormat.STEREO
        }

/**
 * The Sye codec to prefer for an audio format: the multichannel formats are E-AC-3, stereo is AAC.
 */
fun toSyeAudioCodec(audioFormat: AudioFormat): SyeAudioCodec =
        when (audioFormat) {
            AudioFormat.STEREO -> SyeAudioCodec.AAC
            AudioFormat.AC_3_5_1, AudioFormat.AC_3_7_1 -> SyeAudioCodec.EC3
        }
