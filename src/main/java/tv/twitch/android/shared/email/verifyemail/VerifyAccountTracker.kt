/*
 * Turns account-verification screen events into analytics calls. Outcome and skip events go to
 * AnalyticsTracker. Screen loads and the resend action go to PageViewTracker as page views, and
 * the submit tap goes there as a UI interaction. Timings go to TimeProfiler and LatencyTracker.
 * Every destination-aware method reduces the PostVerifyAccountDestination to one short context
 * string through mapContext, so all of them report the same context for a given destination.
 */
package tv.twitch.android.shared.email.verifyemail

import javax.inject.Inject
import tv.twitch.android.routing.routers.EmailRouter.PostVerifyAccountDestination
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.analytics.UiInteractionEvent
import tv.twitch.android.shared.email.api.ValidateVerificationCodeErrorCode

/**
 * Key of the page-load timer that endPageLoadLatency ends on the TimeProfiler.
 */
private const val PAGE_LOADED_TRACKING_ID: String = "page_loaded_account_verification"
/**
 * One key shared by the start, stop and cancel calls on LatencyTracker, also passed as the label
 * with page-load latency data.
 */
private const val TRACKING_ID_ACCOUNT_VERIFICATION = "account_verification"

class VerifyAccountTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val timeProfiler: TimeProfiler,
    private val latencyTracker: LatencyTracker,
    private val analyticsTracker: AnalyticsTracker
) {

    /**
     * Sends the type by its enum name; for example Link with Onboarding gives type "Link" and
     * context "signup".
     */
    fun verificationSuccess(
        type: VerificationType,
        destination: PostVerifyAccountDestination
    ) {
        val properties = mapOf(
            PROPERTY_TYPE to type.name,
            PROPERTY_CONTEXT to mapContext(destination)
        )
        analyticsTracker.trackEvent(EVENT_VERIFICATION_SUCCESS, properties)
    }

    fun verificationFailure(
        errorCode: ValidateVerificationCodeErrorCode,
        destination: PostVerifyAccountDestination
    ) {
        val properties = mapOf(
            PROPERTY_TYPE to VerificationType.Code.name,
            PROPERTY_ERROR_CODE to errorCode.name,
            PROPERTY_CONTEXT to mapContext(destination)
        )
        analyticsTracker.trackEvent(EVENT_VERIFICATION_FAILURE, properties)
    }

    fun trackSubmit(destination: PostVerifyAccountDestination) {
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder(ACTION_TAP, LOCATION_EMAIL_VERIFICATION)
                .setItemName(CLICK_SUBMIT)
                .setSubscreen(mapContext(destination))
                .build()
        )
    }

    /**
     * Records one load twice: a page view at email_verification with the context, and an
     * email_verify_load event whose location has the context appended, so Settings yields location
     * "email_verification_settings" and context "settings".
     */
    fun trackEmailVerificationScreenLoad(destination: PostVerifyAccountDestination) {
        val context = mapContext(destination)
        pageViewTracker.pageView(location = LOCATION_EMAIL_VERIFICATION, context)
        trackVerifyLoad(LOCATION_EMAIL_VERIFICATION_CONTEXT_KEY.format(context), context)
    }

    fun trackSkip() {
        // Sent with an empty property map, so no context is attached to a skip.
        analyticsTracker.trackEvent(EVENT_EMAIL_VERIFY_SKIP, mapOf())
    }

    fun trackResendCode(destination: PostVerifyAccountDestination) {
        val context = mapContext(destination)
        // Logged as a page view at resend_verification, not as a tap interaction.
        pageViewTracker.pageView(location = RESEND_VERIFICATION, context)
    }

    fun endPageLoadLatency() {
        val latencyData = timeProfiler.endTimer(PAGE_LOADED_TRACKING_ID)
        // When endTimer returns null there is no latency data, and nothing is reported.
        if (latencyData != null) {
            latencyTracker.latencyEventPageLoaded(
                latencyData,
                TRACKING_ID_ACCOUNT_VERIFICATION
            )
        }
    }

    /**
     * Start, end and cancel all use the same key, so an end or cancel applies to the measurement
     * started here.
     */
    fun startAccountVerificationLatencyTimer() {
        latencyTracker.startTracking(TRACKING_ID_ACCOUNT_VERIFICATION)
    }

    fun endAccountVerificationLatencyTimer() {
        latencyTracker.stopTracking(TRACKING_ID_ACCOUNT_VERIFICATION)
    }

    fun cancelAccountVerificationLatencyTimer() {
        latencyTracker.cancelTracking(TRACKING_ID_ACCOUNT_VERIFICATION)
    }

    private fun trackVerifyLoad(location: String, context: String) {
        val properties = mapOf<String, String>(
            PROPERTY_LOCATION to location,
            PROPERTY_CONTEXT to context
        )
        analyticsTracker.trackEvent(EVENT_EMAIL_VERIFY_LOAD, properties)
    }

    private fun mapContext(destination: PostVerifyAccountDestination): String {
        // HomePage counts as login and Onboarding as signup; any destination without its own
        // branch falls back to "other".
        return when (destination) {
            PostVerifyAccountDestination.Settings -> CONTEXT_SETTINGS
            PostVerifyAccountDestination.Onboarding -> CONTEXT_SIGNUP
            PostVerifyAccountDestination.ChatInputBox -> CONTEXT_CHAT
            PostVerifyAccountDestination.HomePage -> CONTEXT_LOGIN
            PostVerifyAccountDestination.Whisper -> CONTEXT_WHISPER
            else -> CONTEXT_OTHER
        }
    }

    companion object {
        private const val CONTEXT_CHAT = "chat"
        private const val CONTEXT_LOGIN = "login"
        private const val CONTEXT_SETTINGS = "settings"
        private const val CONTEXT_SIGNUP = "signup"
        private const val CONTEXT_WHISPER = "whisper"
        private const val CONTEXT_OTHER = "other"

        private const val EVENT_EMAIL_VERIFY_SKIP = "email_verify_skip"
        private const val EVENT_VERIFICATION_SUCCESS = "verification_success"
        private const val EVENT_VERIFICATION_FAILURE = "verification_failure"
        private const val EVENT_EMAIL_VERIFY_LOAD = "email_verify_load"

        private const val PROPERTY_CONTEXT: String = "context"
        private const val PROPERTY_TYPE = "type"
        private const val PROPERTY_ERROR_CODE = "error_code"
        private const val PROPERTY_LOCATION = "location"

        private const val LOCATION_EMAIL_VERIFICATION = "email_verification"
        /**
         * Template filled by String.format with the context string in
         * trackEmailVerificationScreenLoad.
         */
        private const val LOCATION_EMAIL_VERIFICATION_CONTEXT_KEY = "${LOCATION_EMAIL_VERIFICATION}_%s"

        private const val ACTION_TAP = "tap"
        private const val CLICK_SUBMIT = "submit_button"
        private const val RESEND_VERIFICATION = "resend_verification"
    }

    /**
     * The constant names are sent verbatim as the type property, so renaming one changes the
     * reported value.
     */
    enum class VerificationType {
        Code,
        Link
    }
}
