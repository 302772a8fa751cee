/*
 * Maps each simple quality preset to a fixed resolution, bitrate and frame rate triple, and maps
 * full stream params back to a preset by exact comparison with those triples. CUSTOM has no fixed
 * triple: it echoes the params passed in, or a default StreamQualityParams. The reverse mapping
 * yields CUSTOM whenever no fixed preset matches.
 */
package tv.twitch.android.broadcast.onboarding.quality.helper

import kotlin.Triple
import tv.twitch.android.app.broadcast.quality.StreamQualityParams
import tv.twitch.android.app.broadcast.quality.VideoResolution
import tv.twitch.android.broadcast.onboarding.quality.simple.SimpleQualityOption

/**
 * The triple order is resolution, bitrate, frame rate, and callers destructure it in that order.
 */
fun SimpleQualityOption.qualitySettings(
    currentStreamQualityParams: StreamQualityParams? = null,
): Triple<VideoResolution, Int, Int> =
    when (this) {
        SimpleQualityOption.MAX_PERFORMANCE -> Triple(
            VideoResolution.RESOLUTION_360P,
            800,
            30,
        )

        SimpleQualityOption.BALANCED -> Triple(
            VideoResolution.RESOLUTION_480P,
            1400,
            30,
        )

        SimpleQualityOption.MAX_QUALITY -> Triple(
            VideoResolution.RESOLUTION_720P,
            3000,
            30,
        )

        SimpleQualityOption.CUSTOM -> {
            val qualityParams = currentStreamQualityParams ?: StreamQualityParams()
            Triple(
                qualityParams.resolution,
                qualityParams.bitrate,
                qualityParams.frameRate,
            )
        }
    }

fun StreamQualityParams.toSimpleQualityOption(): SimpleQualityOption {
    // Triple equality compares every component, so 480P, 1400, 30 maps to BALANCED, while 480P,
    // 1400, 60 falls through to CUSTOM.
    val sq = Triple(resolution, bitrate, frameRate)
    return when (sq) {
        SimpleQualityOption.MAX_PERFORMANCE.qualitySettings() -> SimpleQualityOption.MAX_PERFORMANCE
        SimpleQualityOption.BALANCED.qualitySettings() -> SimpleQualityOption.BALANCED
        SimpleQualityOption.MAX_QUALITY.qualitySettings() -> SimpleQualityOption.MAX_QUALITY
        else -> SimpleQualityOption.CUSTOM
    }
}
