/*
 * Creates a MediaCodec decoder for a MediaFormat2 by collecting every codec that passes
 * CodecUtil.supportsFormat, then creating them by name in list order and returning the first that
 * succeeds. It throws IllegalArgumentException when no codec qualifies and CodecException when
 * every creation attempt fails.
 */
package app.video.decoder

import app.decoder.exceptions.CodecException
import app.player.sdk.core.logging.Logger2
import app.media.codec.StreamTypes
import app.decoder.state.CodecUtil
import app.sdk.core.player.video.format.MediaFormat2
import android.media.MediaCodec
import java.io.IOException

class VideoCodecFactory {
    companion object Creator {
        private val log = Logger2.create("VideoCodecFactory", StreamTypes.Type.Video)

        fun createDecoder(format: MediaFormat2): MediaCodec {
            log.debug(
                "VideoCodecFactory",
                "createDecoder: Attempting to create decoder for format:\n$format"
            )

            // supportsFormat already excludes encoders and secure codecs, so only non-secure
            // decoders matching mime, profile/level, size and rate remain.
            val eligibleDecoders =
                CodecUtil.createCodecList(includeEncoders = false, includeState = false)
                    .codecInfos
                    .filter { CodecUtil.supportsFormat(it, format) }
                    .map { it.name }

            log.debug("VideoCodecFactory", "Found ${eligibleDecoders.size} eligible decoders: '${eligibleDecoders.joinToString()}'")

            if (eligibleDecoders.isEmpty()) {
                throw IllegalArgumentException("No decoder on device supports format: $format")
            }

            // The first name that creates successfully wins; an IOException,
            // IllegalArgumentException or NullPointerException is only logged before the next name
            // is tried.
            for (decoderName in eligibleDecoders) {
                try {
                    log.debug("VideoCodecFactory", "createDecoder: Attempting to create decoder $decoderName")

                    val codec = MediaCodec.createByCodecName(decoderName)
                    val codecCaps = CodecUtil.getCodecCapabilities(codec.codecInfo, format.mimeType)
                    val isSecure = codec.codecInfo.name.endsWith(".secure", ignoreCase = true)
                    val isAdaptive = codecCaps?.isFeatureSupported("adaptive-playback")
                    val maxWidth = codecCaps?.videoCapabilities?.supportedWidths?.upper
                    val maxHeight = codecCaps?.videoCapabilities?.supportedHeights?.upper
                    val maxBitrate = codecCaps?.videoCapabilities?.bitrateRange?.upper

                    return codec
                } catch (e: IOException) {
                    log.error("VideoCodecFactory", "createNewDecoder: codec cannot be created: ${e.message}")
                } catch (e: IllegalArgumentException) {
                    log.error("VideoCodecFactory", "createNewDecoder: invalid codec name:${e.message}")
                } catch (e: NullPointerException) {
                    log.error("VideoCodecFactory", "createNewDecoder: null codec name: ${e.message}")
                }
            }
            // Reached only when every eligible name failed with one of the caught exceptions; any
            // other exception propagates directly.
            throw CodecException("Unable to create decoder")
        }
    }
}
