/*
 * Queries the platform codec list to answer decoder questions: whether an HEVC decoder exists, the
 * highest level per profile for a mime type, whether one codec can decode a given format, and the
 * largest resolution for a mime type. Each query builds a fresh list through createCodecList.
 * getCodecCapabilities turns a codec that rejects the mime type into null so callers can skip it.
 * KeepCodecResult only names three reuse outcomes, and nothing here produces them.
 */
package app.decoder.state

import app.player.sdk.core.logging.Logger2
import app.media.codec.StreamTypes
import app.sdk.core.player.video.format.MediaFormat2
import app.sdk.core.player.video.size.MutableSize
import app.sdk.core.player.video.size.Size2
import android.media.MediaCodecInfo
import android.media.MediaCodecList

object CodecUtil {
    internal val log = Logger2.create("VideoDecoderUtil", StreamTypes.Type.Video)

    /**
     * The regular codec list also contains encoders, so they are filtered out before "video/hevc"
     * is matched case-insensitively.
     */
    fun hasHevcDecoder(): Boolean {
        return createCodecList(includeEncoders = false, includeState = false)
            .codecInfos
            .filter { !it.isEncoder }
            .any { it.supportedTypes.any { type -> type.equals("video/hevc", ignoreCase = true) } }
    }


    /**
     * Lists available profile levels for [mimeType]. Each supported profile appears
     * exactly once in the returned list with the highest supported level from any codec.
     */
    fun listProfileLevels(mimeType: String): List<MediaCodecInfo.CodecProfileLevel> {
        // Keyed by profile so each profile appears once; e.g. codec A offering profile 1 at level
        // 8 and codec B offering profile 1 at level 32 leaves the level-32 entry.
        val profiles = mutableMapOf<Int, MediaCodecInfo.CodecProfileLevel>()
        for (info in createCodecList(includeEncoders = false, includeState = false).codecInfos) {
            val capabilities = getCodecCapabilities(info, mimeType)
            for (profile in capabilities?.profileLevels.orEmpty()) {
                if (!profiles.containsKey(profile.profile)) {
                    profiles[profile.profile] = profile
                }
                // Also runs right after the insert above; the levels are then equal and nothing
                // changes.
                profiles[profile.profile]?.let {
                    if (profile.level > it.level) {
                        profiles[profile.profile] = profile
                    }
                }
            }
        }

        return profiles.values.toList()
    }

    /**
     * getCapabilitiesForType throws for a type the codec does not handle, and any exception
     * becomes null.
     */
    fun getCodecCapabilities(codecInfo: MediaCodecInfo, mimeType: String): MediaCodecInfo.CodecCapabilities? {
        return try {
            codecInfo.getCapabilitiesForType(mimeType)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns true only for a non-secure decoder that handles the mime type, meets the requested
     * profile at an equal or higher level, and supports the width, height and frame rate together;
     * the first failing check returns false.
     */
    fun supportsFormat(codecInfo: MediaCodecInfo, format: MediaFormat2): Boolean {
        if (codecInfo.isEncoder) return false

        val capabilities = getCodecCapabilities(codecInfo, format.mimeType) ?: return false

        // Mime type
        val mimeType = format.mimeType
        // Profile and level
        val profileLevel = format.profileLevel
        if (!supportsMimeType(codecInfo, mimeType)) {
            return false
        }
        if (profileLevel != null) {
            val supportedProfileLevels = capabilities.profileLevels
            var supportsProfileLevel = false
            for (candidate in supportedProfileLevels) {
                // The profile must match and the level may exceed the request, e.g. requested
                // level 16 passes with candidate level 32 but not with 8.
                if (candidate.profile == profileLevel.profile && candidate.level >= profileLevel.level) {
                    supportsProfileLevel = true
                    break
                }
            }
            if (!supportsProfileLevel) {
                return false
            }
        }

        // Size and rate.
        if (!capabilities.videoCapabilities.areSizeAndRateSupported(format.width, format.height, format.frameRate)) {
            return false
        }

        // Secure.
        val isSecure = codecInfo.name.endsWith(".secure", ignoreCase = true)
        if (isSecure) {
            return false
        }

        return true
    }

    enum class KeepCodecResult {
        /**
         * The codec can be kept. It does not need to be reconfigured.
         */
        KEEP_CODEC_RESULT_YES_WITHOUT_RECONFIGURATION,

        /**
         * The codec can be kept, but must be reconfigured.
         */
        KEEP_CODEC_RESULT_YES_WITH_RECONFIGURATION,

        /**
         * The codec cannot be kept.
         */
        KEEP_CODEC_RESULT_NO
    }

    /**
     * With a null mime the defaults are used; otherwise the size comes from the first codec that
     * reports video capabilities, and the defaults play no part.
     */
    fun getMaxResolution(mime: String?, defaultMaxWidth: Int, defaultMaxHeight: Int): Size2 {
        val maxResolution = MutableSize()
        if (mime == null) {
            synchronized(maxResolution) {
                maxResolution.width = defaultMaxWidth
                maxResolution.height = defaultMaxHeight
            }
        } else {
            val vidCaps = getVideoCapabilities(mime)
            if (vidCaps != null) {
                val widthRangeUsed = vidCaps.supportedWidths
                val maxWidth = widthRangeUsed.upper.toInt()
                // The height is the maximum allowed at the maximum width, which can be below the
                // codec's overall height limit, so width and height stay one supported
                // combination.
                val heightRangeUsed = vidCaps.getSupportedHeightsFor(maxWidth)
                val maxHeight = heightRangeUsed.upper.toInt()
                synchronized(maxResolution) {
                    maxResolution.width = maxWidth
                    maxResolution.height = maxHeight
                }
            }
        }
        return maxResolution
    }

    /**
     * Codecs that reject mime are skipped, and the first one in list order with video capabilities
     * wins.
     */
    fun getVideoCapabilities(mime: String): MediaCodecInfo.VideoCapabilities? {
        for (codecInfo in createCodecList(includeEncoders = false, includeState = false).codecInfos) {
            val capabilities = getCodecCapabilities(codecInfo, mime) ?: continue
            if (capabilities.videoCapabilities != null) {
                return capabilities.videoCapabilities
            }
        }
        return null
    }

    fun supportsMimeType(info: MediaCodecInfo, mimeType: String): Boolean {
        for (s in info.supportedTypes) if (s.equals(mimeType, ignoreCase = true)) return true
        return false
    }

    fun createCodecList(includeEncoders: Boolean, includeState: Boolean): MediaCodecList {
        // Either flag selects ALL_CODECS; with both false only REGULAR_CODECS is listed, which is
        // what every call in this object passes.
        val kind = if (includeEncoders || includeState) MediaCodecList.ALL_CODECS else MediaCodecList.REGULAR_CODECS
        return MediaCodecList(kind)
    }
}
