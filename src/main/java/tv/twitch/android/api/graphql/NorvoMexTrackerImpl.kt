/*
 * Reports timing and header-fetch outcomes of the io.norvomex SDK to analytics. startSdkInitTimer
 * must run before one of the two latency methods, which end the shared timer and send a latency
 * event typed ready or timeout. The other methods each send one event, distinguished by source
 * (login, signup, cit) and event kind. trackSDKLog forwards SDK log events under that same event
 * name.
 */
package tv.twitch.android.api.graphql

import io.norvomex.sdk.logger.LogEvent
import javax.inject.Inject
import tv.twitch.android.network.NorvoMexTracker
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.TimeProfiler

class NorvoMexTrackerImpl @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val timeProfiler: TimeProfiler,
) : NorvoMexTracker {
    companion object {
        /**
         * The timer id and the latency event name are equal strings but serve different systems:
         * one is the profiler key, the other the analytics event.
         */
        private const val TIMER_ID = "kpsdk_latency"

        private const val LATENCY_EVENT = "kpsdk_latency"
        private const val TYPE = "type"
        private const val TYPE_READY = "ready"
        private const val TYPE_TIMEOUT = "timeout"
        private const val DURATION = "duration"

        private const val FETCH_EVENT = "kpsdk_event"
        private const val SOURCE = "source"
        private const val EVENT = "event"
        private const val ERROR = "error"

        private const val SOURCE_LOGIN = "login"
        private const val SOURCE_SIGNUP = "signup"
        private const val SOURCE_CIT = "cit"

        private const val EVENT_ATTEMPT_HEADER = "attempt_get_header"
        private const val EVENT_FAILED_HEADER = "failed_get_header"
        private const val EVENT_FROM_SDK = "log"

        private const val LOG_CODE = "log_code"
        private const val LOG_CONTEXTS = "log_contexts"
    }

    override fun startSdkInitTimer() {
        timeProfiler.startTimer(TIMER_ID)
    }

    /**
     * Ready and timeout reports differ only in the type value; both end the one TIMER_ID started
     * by startSdkInitTimer.
     */
    override fun trackSdkLatencyReady() {
        val properties = hashMapOf<String, Any?>(
            TYPE to TYPE_READY,
        )
        // Duration is only reported when a timer was running
        timeProfiler.endTimer(TIMER_ID)?.let { properties[DURATION] = it.totalDuration }
        analyticsTracker.trackEvent(LATENCY_EVENT, properties)
    }

    override fun trackSdkLatencyFailed() {
        val properties = hashMapOf<String, Any?>(
            TYPE to TYPE_TIMEOUT,
        )
        timeProfiler.endTimer(TIMER_ID)?.let { properties[DURATION] = it.totalDuration }
        analyticsTracker.trackEvent(LATENCY_EVENT, properties)
    }

    override fun trackLoginAttemptGetHeader() {
        val properties = hashMapOf(
            SOURCE to SOURCE_LOGIN,
            EVENT to EVENT_ATTEMPT_HEADER,
        )
        analyticsTracker.trackEvent(FETCH_EVENT, properties)
    }

    /**
     * Only the throwable's class simple name is sent, not its message or stack trace, so different
     * failures of one exception class look identical in analytics.
     */
    override fun trackLoginFailedGetHeader(error: Throwable) {
        val properties = hashMapOf(
            SOURCE to SOURCE_LOGIN,
            EVENT to EVENT_FAILED_HEADER,
            ERROR to error::class.java.simpleName,
        )
        analyticsTracker.trackEvent(FETCH_EVENT, properties)
    }

    override fun trackSignUpFailedGetHeader(error: Throwable) {
        val properties = hashMapOf(
            SOURCE to SOURCE_SIGNUP,
            EVENT to EVENT_FAILED_HEADER,
            ERROR to error::class.java.simpleName,
        )
        analyticsTracker.trackEvent(FETCH_EVENT, properties)
    }

    /**
     * The cit source tags the attempt and failure events of the integrity-token methods, alongside
     * the login and signup sources.
     */
    override fun trackIntegrityTokenAttemptGetHeader() {
        val properties = hashMapOf(
            SOURCE to SOURCE_CIT,
            EVENT to EVENT_ATTEMPT_HEADER,
        )
        analyticsTracker.trackEvent(FETCH_EVENT, properties)
    }

    override fun trackIntegrityTokenFailedGetHeader(error: Throwable) {
        val properties = hashMapOf(
            SOURCE to SOURCE_CIT,
            EVENT to EVENT_FAILED_HEADER,
            ERROR to error::class.java.simpleName,
        )
        analyticsTracker.trackEvent(FETCH_EVENT, properties)
    }

    /**
     * SDK logs carry no source key, unlike the other kpsdk_event reports; the log's extraMessage
     * is sent under log_contexts.
     */
    override fun trackSDKLog(logEvent: LogEvent) {
        val properties = hashMapOf<String, Any?>(
            EVENT to EVENT_FROM_SDK,
            LOG_CODE to logEvent.logCode,
            LOG_CONTEXTS to logEvent.extraMessage,
        )
        analyticsTracker.trackEvent(FETCH_EVENT, properties)
    }
}
