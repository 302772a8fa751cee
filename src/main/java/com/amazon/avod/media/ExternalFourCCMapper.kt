package com.amazon.avod.media

import java.util.Locale

/**
 * Maps the codec strings of DASH manifests (RFC 6381, such as "avc1.64001f", "hvc1.1.6.L93" or "mp4a.40.2"), and
 * the FourCC codes that name the stream types (such as "H264"), to stream types.
 */
object ExternalFourCCMapper {
    /**
     * @return the video type of the codec, or null for a codec that is no video codec known here.
     */
    fun mapVideoCodecToStreamType(codec: String): VideoStreamType? {
        val lowerCaseCodec = codec.trim().lowercase(Locale.US)
        return when {
            lowerCaseCodec.startsWith("avc1") || lowerCaseCodec.startsWith("avc3") -> VideoStreamType.H264
            lowerCaseCodec.startsWith("hvc1") || lowerCaseCodec.startsWith("hev1") -> VideoStreamType.H265
            lowerCaseCodec.startsWith("dvhe") || lowerCaseCodec.startsWith("dvh1") -> VideoStreamType.DVHE
            lowerCaseCodec.startsWith("av01") -> VideoStreamType.AV01
            else -> VideoStreamType.values().firstOrNull { it.fourCC.equals(lowerCaseCodec, ignoreCase = true) }
        }
    }

    /**
     * @return the audio type of the codec, or null for a codec that is no audio codec known here. AAC object types
     * 2, 5 and 29 are AAC-LC, HE-AAC and HE-AACv2.
     */
    fun mapAudioCodecToStreamType(codec: String): AudioStreamType? =
        when (codec.trim().lowercase(Locale.US)) {
            "mp4a.40.2" -> AudioStreamType.AACL
            "mp4a.40.5" -> AudioStreamType.AACH
            "mp4a.40.29" -> AudioStreamType.AACHV2
            "ec-3" -> AudioStreamType.DDP
            else -> null
        }
}
