package tv.twitch.android.broadcast.onboarding.quality.helper

import android.content.Context
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.ceil
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.app.broadcast.ingest.StreamQualitySource
import tv.twitch.android.app.broadcast.quality.StreamQualityParams
import tv.twitch.android.app.broadcast.quality.VideoResolution
import tv.twitch.android.broadcast.onboarding.quality.simple.SimpleQualityOption
import tv.twitch.android.core.strings.R
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.util.Size

class StreamQualityHelper @Inject constructor(
    private val deviceResolutionHelper: DeviceResolutionHelper,
    private val ivsBroadcastingExperiment: IvsBroadcastingExperiment,
    private val sharedPreferences: BroadcastingSharedPreferences,
) {
    /**
     * Null only when no resolution is saved. Frame rate and bitrate are taken as stored.
     */
    fun getGameBroadcastQualityParams(): StreamQualityParams? {
        sharedPreferences.getGameBroadcastResolution()?.let { resolution ->
            return StreamQualityParams(
                maybeCastResolutionToNative(resolution),
                resolution,
                sharedPreferences.gameBroadcastFrameRate,
                sharedPreferences.gameBroadcastBitrate,
            )
        }
        return null
    }

    fun updateNativeResolution(params: StreamQualityParams, resolution: VideoResolution): StreamQualityParams {
        return params.copy(nativeResolution = maybeCastResolutionToNative(resolution), resolution = resolution)
    }

    fun getQualityForSimpleOption(
        simpleQualityOption: SimpleQualityOption,
    ): StreamQualityParams {
        // Saved settings only matter for CUSTOM; presets ignore them.
        val (resolution, bitrate, frameRate) = simpleQualityOption.qualitySettings(getGameBroadcastQualityParams())
        return StreamQualityParams(
            nativeResolution = maybeCastResolutionToNative(resolution),
            resolution = resolution,
            frameRate = frameRate,
            initialBitrate = bitrate,
            bitrate = bitrate,
        )
    }

    /**
     * Branch order does not change the result, because the three preset triples all differ.
     */
    fun getSimpleOptionForQualityParams(streamQualityParams: StreamQualityParams): SimpleQualityOption {
        val params =
            Triple(streamQualityParams.resolution, streamQualityParams.bitrate, streamQualityParams.frameRate)
        return when (params) {
            SimpleQualityOption.MAX_QUALITY.qualitySettings() -> SimpleQualityOption.MAX_QUALITY
            SimpleQualityOption.BALANCED.qualitySettings() -> SimpleQualityOption.BALANCED
            SimpleQualityOption.MAX_PERFORMANCE.qualitySettings() -> SimpleQualityOption.MAX_PERFORMANCE
            else -> SimpleQualityOption.CUSTOM
        }
    }

    /**
     * Below 1400 is MAX_PERFORMANCE, 1400 to 2499 is BALANCED, and 2500 or more is MAX_QUALITY.
     */
    fun getSimpleOptionForBitrate(bitrate: Int): SimpleQualityOption = when (bitrate) {
        in PERFORMANCE_QUALITY_BITRATE_RANGE -> SimpleQualityOption.MAX_PERFORMANCE
        in BALANCED_QUALITY_BITRATE_RANGE -> SimpleQualityOption.BALANCED
        else -> SimpleQualityOption.MAX_QUALITY
    }

    /**
     * The recommendation is computed in every case but returned only when the source is
     * RECOMMENDED.
     */
    fun getRecommendedQuality(result: IngestTestResult): StreamQualityParams? {
        val recommendedQuality = getRecommendedQuality(result.ingestedBitrate)
        return if (result.streamQualitySource == StreamQualitySource.RECOMMENDED) {
            recommendedQuality
        } else {
            null
        }
    }

    /**
     * Frame rate is always 30. The bitrate is kept as given, not snapped to AVAILABLE_BIT_RATES.
     * For example, 2000 gives 480p at 2000.
     */
    fun getRecommendedQuality(bitrate: Int): StreamQualityParams {
        // Quality is decided based upon bitrate.
        val resolution = when (bitrate) {
            in PERFORMANCE_QUALITY_BITRATE_RANGE -> VideoResolution.RESOLUTION_360P
            in BALANCED_QUALITY_BITRATE_RANGE -> VideoResolution.RESOLUTION_480P
            else -> VideoResolution.RESOLUTION_720P
        }
        return StreamQualityParams(
            nativeResolution = maybeCastResolutionToNative(resolution),
            resolution = resolution,
            frameRate = 30,
            initialBitrate = bitrate,
            bitrate = bitrate,
        )
    }

    /**
     * Each integer division truncates. For example, 3000 gives 375 per second, 1,350,000 per hour,
     * and a result of 1318. Inputs below 8 give 0.
     */
    fun calculateNetworkTrafficPerHour(kilobitsPerSecond: Int): Int {
        val bytesPerSecond = kilobitsPerSecond / 8
        val bytesPerHour = bytesPerSecond * TimeUnit.HOURS.toSeconds(1).toInt()
        return bytesPerHour / 1024
    }

    fun getResolutionWarningText(context: Context, params: StreamQualityParams): String? {
        val warning = context.getString(R.string.resolution_too_high_warning)
        return if (shouldShowResolutionTooHighWarning(params)) warning else null
    }

    /**
     * Whether the selected resolution is too high for the selected bitrate.
     */
    fun shouldShowResolutionTooHighWarning(params: StreamQualityParams): Boolean {
        // resolution is too high if any requirement is met:
        // - 1080p 60fps => bitrate < 5000
        // - 1080p other frame rates => bitrate < 3000
        // - 720p below 60fps => bitrate < 2500
        // - 480p below 60fps => bitrate < 1400
        if (params.resolution == VideoResolution.RESOLUTION_1080P ||
            params.frameRate < 60) {
            // The when must stay exhaustive, so a new VideoResolution value has to be handled
            // here. Non-1080p only reaches this point below 60 fps.
            return when (params.resolution) {
                VideoResolution.RESOLUTION_1080P -> {
                    if (params.frameRate == 60) {
                        params.bitrate < 5000
                    } else {
                        params.bitrate < 3000
                    }
                }
                VideoResolution.RESOLUTION_720P -> params.bitrate < 2500
                VideoResolution.RESOLUTION_480P -> params.bitrate < 1400
                VideoResolution.RESOLUTION_360P -> false
            }
        } else {
            return false
        }
    }

    fun shouldShowFrameRateTooHighWarning(params: StreamQualityParams): Boolean {
        // frame rate is too high if any requirement is met:
        // - 1080p 60fps or more => bitrate < 5000
        // - 720p 60fps => bitrate < 3500
        // - 480p 60fps => bitrate < 2000
        if (params.resolution == VideoResolution.RESOLUTION_1080P ||
            params.frameRate == 60) {
            // 1080p reaches here at any frame rate, hence its own check for 60 or more. Other
            // resolutions only reach it at exactly 60.
            return when (params.resolution) {
                VideoResolution.RESOLUTION_1080P -> params.frameRate >= 60 && params.bitrate < 5000
                VideoResolution.RESOLUTION_720P -> params.bitrate < 3500
                VideoResolution.RESOLUTION_480P -> params.bitrate < 2000
                VideoResolution.RESOLUTION_360P -> false
            }
        } else {
            return false
        }
    }

    fun shouldShowFrameRateRecommendation(params: StreamQualityParams): Boolean {
        return params.frameRate >= 60
    }

    fun getBitrateTooHighWarning(context: Context, ingestTestResult: IngestTestResult, selectedParams: StreamQualityParams): String? {
        val warning = context.getString(R.string.bitrate_too_high_warning)
        return if (shouldShowBitrateTooHighWarning(ingestTestResult.ingestedBitrate, selectedParams)) warning else null
    }

    /**
     * Converts a given `rawBitrate` down to the next supported bitrate in `AVAILABLE_BIT_RATES`.
     * @param rawBitrate The raw bitrate to map to an element in `AVAILABLE_BIT_RATES`
     * @return The largest available bitrate not above the given `rawBitrate`, or the smallest one if there is none.
     */
    private fun rawBitrateToSelectableBitrate(rawBitrate: Int): Int {
        // This depends on AVAILABLE_BIT_RATES being ascending. For example, 2700 gives 2500, and
        // 500 gives 800.
        return AVAILABLE_BIT_RATES.reversed().firstOrNull { bitrate -> bitrate <= rawBitrate }
            ?: AVAILABLE_BIT_RATES.first()
    }

    fun normalizeStreamQualityParams(params: StreamQualityParams?): StreamQualityParams? {
        // Only initialBitrate is snapped; bitrate keeps its raw value. Null input gives null.
        return params?.copy(initialBitrate = rawBitrateToSelectableBitrate(params.bitrate))
    }

    /**
     * Whether the selected option asks for more than the suggested option.
     */
    fun isOptionQualityTooHigh(
        option: SimpleQualityOption,
        suggestion: SimpleQualityOption,
    ) = when (option) {
        // The comparison uses the declaration order of SimpleQualityOption, so reordering its
        // constants changes the result.
        SimpleQualityOption.MAX_QUALITY,
        SimpleQualityOption.BALANCED,
        SimpleQualityOption.MAX_PERFORMANCE,
        ->
            option > suggestion
        SimpleQualityOption.CUSTOM -> {
            // Without saved custom settings, CUSTOM never counts as too high.
            val customSettings = getGameBroadcastQualityParams() ?: return false
            areStreamParamsTooHigh(
                customSettings,
                getQualityForSimpleOption(suggestion),
            )
        }
    }

    fun areStreamParamsTooHigh(
        params: StreamQualityParams,
        suggestedParams: StreamQualityParams,
    ): Boolean {
        // Exceeding the suggestion in any single value is enough. Resolution is compared by
        // VideoResolution declaration order.
        return params.resolution > suggestedParams.resolution ||
                params.bitrate > suggestedParams.bitrate ||
                params.frameRate > suggestedParams.frameRate
    }

    private fun shouldShowBitrateTooHighWarning(ingestedBitrate: Int, selectedParams: StreamQualityParams): Boolean {
        return selectedParams.bitrate > ingestedBitrate
    }

    /**
     * When dynamic resolution is enabled and the device screen is not 16:9, scales the
     * resolution to the screen's aspect ratio.
     *
     * Returns the resolution this device should record the screen in.
     */
    private fun maybeCastResolutionToNative(resolution: VideoResolution): Size {
        if (!ivsBroadcastingExperiment.isDynamicResolutionEnabled()) {
            return resolution.dimensions
        }

        // Always defined in landscape mode.
        // In full-screen mode, vertical is shorter than horizontal, so we need to switch them.
        val displaySize = deviceResolutionHelper.getDisplaySize()
        // Width is made the longer side, so a portrait display is treated as landscape.
        val screenSize = if (displaySize.height > displaySize.width) Size(displaySize.height, displaySize.width) else displaySize

        // If the current aspect ratio is already 16:9, just return the standard resolution.
        if (screenSize.width.toFloat() / screenSize.height == 1.7777778f) {
            return resolution.dimensions
        }

        // Example below 1080: 480p on 2400x1080 gives 480 * 2400 / 1080 = 1066.67, ceiled to 1067
        // and made even as 1068, so 1068x480.
        return if (resolution.dimensions.height < 1080) {
            val height = resolution.dimensions.height
            // Width is scaled to the screen's width:height ratio.
            // We need to round up to the next EVEN integer.
            val actualHeight = height
            val actualWidth = roundToEven(
                ceil(
                    (
                        height * screenSize.width.toDouble())
                        / screenSize.height,
                ).toInt(),
            )
            Size(actualWidth, actualHeight)
        } else {
            // Width is fixed at 1920 and the height is scaled to the screen's height:width ratio.
            val actualHeight = roundToEven(
                ceil(
                    (
                        1920.0 * screenSize.height)
                        / screenSize.width,
                ).toInt(),
            )
            // Example: 2400x1080 gives 1920 * 1080 / 2400 = 864, already even, so 1920x864.
            Size(1920, actualHeight)
        }
    }

    /**
     * Rounds an odd integer up to the next even one.
     */
    private fun roundToEven(value: Int): Int {
        return if (value % 2 != 0) {
            value + 1
        } else {
            value
        }
    }

    fun isBitrateBelowMinimumRequirement(bitRate: Int): Boolean {
        // 800 equals the smallest entry in AVAILABLE_BIT_RATES.
        return bitRate < 800
    }

    companion object {
        /**
         * Must stay ascending, because rawBitrateToSelectableBitrate scans it in reverse and falls
         * back to first().
         */
        val AVAILABLE_BIT_RATES = listOf(800, 1000, 1400, 1800, 2500, 3000, 3500, 4000, 4500, 5000, 6000)
        /**
         * The ranges are half-open, so 1400 and 2500 belong to the next tier up. The preset
         * bitrates 800, 1400 and 3000 each land in their own tier.
         */
        private val PERFORMANCE_QUALITY_BITRATE_RANGE = 0 until 1400
        private val BALANCED_QUALITY_BITRATE_RANGE = 1400 until 2500
    }
}
