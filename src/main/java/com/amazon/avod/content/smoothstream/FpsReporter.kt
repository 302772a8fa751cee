package com.amazon.avod.content.smoothstream

import com.amazon.avod.content.ContentSessionContext
import com.amazon.avod.content.event.ContentFpsEvent
import com.amazon.avod.content.event.ContentManagementEventBus
import com.amazon.avod.media.framework.config.MediaConfigBase
import com.amazon.avod.util.DLog

/**
 * Reports the frames per second computed from the sample durations of video fragments.
 * The value is posted as a ContentFpsEvent on the event transport whenever it changes.
 */
class FpsReporter(
    private val eventTransport: ContentManagementEventBus,
    private val shouldPostSingleContentFpsEvent: Boolean // whether to post all FpsEvents or only the first
) : FpsReporterInterface {

    private object FpsReporterConfig : MediaConfigBase() {

        /**
         * Flag indicating whether we want to post a single fps update per content.
         */
        val shouldPostSingleContentFpsEvent: Boolean = newBooleanConfigValue("fpsReporter_shouldPostSingleContentFpsEvent", false).value
    }

    /**
     * Starts at 0.0, so a computed rate of exactly zero is never posted.
     */
    private var priorReportedFramesPerSecond = 0.0
    private var postedOnce: Boolean = false

    /**
     * Takes the single-event flag from config, which defaults to false.
     */
    constructor(eventTransport: ContentManagementEventBus) : this(
        eventTransport,
        FpsReporterConfig.shouldPostSingleContentFpsEvent
    )

    override fun processFragment(context: ContentSessionContext,
                                 fragmentUri: SmoothStreamingURI,
                                 fragment: Fragment) {
        if (!fragmentUri.stream.isVideo) {
            return
        }

        // In single-event mode, every fragment after the first posted rate is ignored.
        if (this.postedOnce && this.shouldPostSingleContentFpsEvent) {
            return
        }

        val sampleCount = fragment.sampleCount
        val qualityLevel = fragmentUri.qualityLevel
        // The timescale is in ticks per second, so dividing turns each sample duration into
        // seconds.
        val timeScale = qualityLevel?.timeScale ?: 1f // fall back to 1 when no quality level is present
        var totalDuration = 0f
        for (sample in 0 until sampleCount) {
            val sampleDuration = fragment.getSampleDuration(sample)
            totalDuration += sampleDuration / timeScale
        }

        // computing frames per second, rounding to three digits
        val framesPerSecond = Math.rint(ROUNDING_PRECISION * sampleCount / totalDuration) / ROUNDING_PRECISION
        // Example: 48 samples of 1001 ticks at timescale 48000 total 1.001 s, giving
        // rint(47952.05) / 1000 = 47.952 fps. Only a changed value is posted.
        if (framesPerSecond != priorReportedFramesPerSecond) {
            DLog.devf("Reporting ContentFpsEvent with $framesPerSecond FPS")
            eventTransport.postEvent(
                ContentFpsEvent(
                    context.content,
                    context.sessionType,
                    framesPerSecond
                )
            )
            priorReportedFramesPerSecond = framesPerSecond
            postedOnce = true
        }
    }

    companion object {
        const val ROUNDING_PRECISION = 1000.0
    }
}
