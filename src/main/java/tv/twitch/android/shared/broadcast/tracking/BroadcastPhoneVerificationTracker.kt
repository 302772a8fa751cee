/*
 * Reports the phone verification step of broadcasting to analytics: a page view when the
 * verification-required screen is shown, and an event with the verification outcome. The caller's
 * screen name goes into both, as the sub-screen of the page view and as the "source" property of
 * the result event.
 */
package tv.twitch.android.shared.broadcast.tracking

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * Sends broadcast phone verification tracking events.
 */
class BroadcastPhoneVerificationTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker
) {
    /**
     * Tracks the page view of the phone verification required screen.
     */
    fun trackPhoneVerificationRequiredPageView(screenName: String) {
        pageViewTracker.pageView(
            location = PAGE,
            subScreen = screenName
        )
    }

    /**
     * Sends one event whose "message" property is the result's fixed string; for example, Verified
     * sends "verified".
     */
    fun trackPhoneVerificationResult(screenName: String, result: PhoneVerificationResult) {
        val properties = mutableMapOf(
            SCREEN_NAME_PROPERTY_KEY to screenName,
            MESSAGE_PROPERTY_KEY to result.message,
        )
        analyticsTracker.trackEvent(
            EVENT_NAME,
            properties
        )
    }

    /**
     * Each subtype fixes its message string, so only these two outcomes can be reported.
     */
    sealed class PhoneVerificationResult(val message: String) {
        object NonVerified : PhoneVerificationResult("non_verified")
        object Verified : PhoneVerificationResult("verified")
    }

    companion object {
        const val PAGE = "phone_verification_required"
        const val EVENT_NAME = "mobile_broadcasting_phone_verification"
        const val SCREEN_NAME_PROPERTY_KEY = "source"
        const val MESSAGE_PROPERTY_KEY = "message"
    }
}
