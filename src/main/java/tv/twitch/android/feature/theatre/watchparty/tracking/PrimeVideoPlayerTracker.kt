/*
 * Reports Prime Video player errors to analytics as one event that carries the error's code,
 * message and description. Errors in the network domain are dropped before anything is sent.
 */
package tv.twitch.android.feature.theatre.watchparty.tracking

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.watchpartysdk.ErrorDomain

class PrimeVideoPlayerTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {

    fun trackPlayerError(errorDomain: ErrorDomain, errorCode: Int, errorMessage: String, errorDescription: String) {
        // Network errors are not tracked
        if (errorDomain == ErrorDomain.NETWORK) {
            return
        }
        // The three values are sent exactly as passed in, and the companion's constants are the
        // map keys, so renaming a constant changes the reported field name.
        analyticsTracker.trackEvent(
            PRIME_VIDEO_PLAYBACK_ERROR_EVENT,
            mapOf(
                ERROR_CODE to errorCode,
                ERROR_MESSAGE to errorMessage,
                ERROR_DESCRIPTION to errorDescription
            )
        )
    }

    companion object {
        private const val PRIME_VIDEO_PLAYBACK_ERROR_EVENT = "pv_playback_video_error"
        private const val ERROR_CODE = "error_code"
        private const val ERROR_MESSAGE = "error_message"
        private const val ERROR_DESCRIPTION = "error_description"
    }
}
