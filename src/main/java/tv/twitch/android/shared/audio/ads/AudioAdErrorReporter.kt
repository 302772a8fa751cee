/*
 * Reports audio ad errors in two ways: it sends error-reporting pixels through the event reporter,
 * and it sends analytics events through the ad tracker. The reporter's lifecycle and isActive
 * state come from the event reporter. Plain ad errors and companion ad errors each send pixels
 * first, then their own tracker event. Tracker events are sent only for fatal errors.
 */
package tv.twitch.android.shared.audio.ads

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.shared.ads.models.sdk.errors.AmazonVideoAdsError
import tv.twitch.android.shared.ads.tracking.AdTracker
import tv.twitch.android.shared.ads.tracking.EventReporterKt
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent

/**
 * All LifecycleAware calls go to eventReporter, so the pixel reporting follows the lifecycle of
 * the component that owns this reporter.
 */
class AudioAdErrorReporter @Inject constructor(
    private val adTracker: AdTracker,
    private val eventReporter: EventReporterKt,
) : LifecycleAware by eventReporter {

    override val isActive: Boolean
        get() = eventReporter.isActive

    fun recordError(error: AmazonVideoAdsError, message: String?) {
        sendErrorReportingPixels(error)
        recordSpadeError(error, message)
    }

    fun recordAudioAdCompanionError(error: AmazonVideoAdsError, message: String?) {
        sendErrorReportingPixels(error)
        recordCompanionAdSpadeError(error, message)
    }

    private fun sendErrorReportingPixels(error: AmazonVideoAdsError) {
        eventReporter.reportError(error.toVASTError())
    }

    /**
     * This is public, so callers can log a tracker error without sending pixels. Non-fatal errors
     * produce no tracker event.
     */
    fun recordSpadeError(error: AmazonVideoAdsError, message: String?) {
        val errorMessage = getFormattedErrorMessage(error, message)
        with(error) {
            if (isFatal) {
                adTracker.trackAdError(
                    errorCode.toString(),
                    errorType.toString(),
                    errorMessage,
                    AvailabilityComponent.AudioAds
                )
            }
        }
    }

    private fun recordCompanionAdSpadeError(error: AmazonVideoAdsError, message: String?) {
        val errorMessage = getFormattedErrorMessage(error, message)
        with(error) {
            if (isFatal) {
                adTracker.trackCompanionAdError(
                    errorCode.toString(),
                    errorType.toString(),
                    errorMessage,
                    AvailabilityComponent.AudioAds
                )
            }
        }
    }

    /**
     * The caller's message wins, and the error's toString is used only when the message is null,
     * so the tracker always gets a non-null string.
     */
    private fun getFormattedErrorMessage(error: AmazonVideoAdsError, message: String?): String =
        message ?: error.toString()
}
