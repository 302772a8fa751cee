/*
 * Sends the Prime Gaming linking flow's analytics through PageViewTracker, always under the
 * connect_prime_gaming screen. Page views name only the page within that screen. Taps go through
 * uiInteraction with the action (always tap), the page the user was on, and the target. Error
 * pages take their page name from the error type's tracking string, and subscribe errors carry
 * their code as an extra property.
 */
package tv.twitch.android.feature.prime.linking

import javax.inject.Inject
import tv.twitch.android.feature.prime.linking.error.PrimeLinkingErrorType
import tv.twitch.android.shared.analytics.PageViewTracker

class PrimeLinkingTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker
) {
    companion object {
        private const val CONNECT_PRIME_GAMING = "connect_prime_gaming"
        private const val CONNECT_SUCCESS = "connect_success"
        private const val CONNECT_IN_PROGRESS = "connect_in_progress"
        private const val LOGIN = "login"
        private const val TAP = "tap"
        private const val LOGIN_WITH_AMAZON = "login_with_amazon"
        private const val FIND_CHANNEL_TO_SUPPORT = "find_channel_to_support"
        private const val TERMS_OF_SALE = "terms_of_sale"
        private const val PRIME_STATUS_UPDATE_TIMEOUT = "prime_status_update_timeout"
        private const val PRIME_SUBSCRIBE_ERROR = "prime_subscribe_error"
        private const val ERROR_CODE = "error_code"
    }

    /**
     * Reported as an interaction on the login page, with login_with_amazon as the target.
     */
    fun trackTapLoginWithAmazon() {
        pageViewTracker.uiInteraction(
            CONNECT_PRIME_GAMING,
            TAP,
            LOGIN,
            LOGIN_WITH_AMAZON,
        )
    }

    fun trackPageViewLoginWithAmazon() {
        trackPageView(LOGIN)
    }

    fun trackPageViewLinkingProgress() {
        trackPageView(CONNECT_IN_PROGRESS)
    }

    /**
     * Logged as an interaction on the in-progress page, not as a page view, and still with the tap
     * action.
     */
    fun trackPrimeStatusUpdateTimeout() {
        pageViewTracker.uiInteraction(
            CONNECT_PRIME_GAMING,
            TAP,
            CONNECT_IN_PROGRESS,
            PRIME_STATUS_UPDATE_TIMEOUT
        )
    }

    fun trackPageViewLinkingSuccess() {
        trackPageView(CONNECT_SUCCESS)
    }

    /**
     * This tap and the terms-of-sale tap are both attributed to the connect_success page.
     */
    fun trackTapFindChannelToSupport() {
        pageViewTracker.uiInteraction(
            CONNECT_PRIME_GAMING,
            TAP,
            CONNECT_SUCCESS,
            FIND_CHANNEL_TO_SUPPORT
        )
    }

    fun trackTapTermsOfSale() {
        pageViewTracker.uiInteraction(
            CONNECT_PRIME_GAMING,
            TAP,
            CONNECT_SUCCESS,
            TERMS_OF_SALE
        )
    }

    /**
     * The raw error code is attached under error_code. The event is placed on the connect_success
     * page, so it is counted with success-page interactions.
     */
    fun trackPrimeSubscribeError(errorCode: String) {
        pageViewTracker.uiInteraction(
            CONNECT_PRIME_GAMING,
            TAP,
            CONNECT_SUCCESS,
            PRIME_SUBSCRIBE_ERROR,
            extraProperties = hashMapOf<String, Any?>(ERROR_CODE to errorCode)
        )
    }

    /**
     * Each error type shows up as its own page, named by its trackingString, inside
     * connect_prime_gaming.
     */
    fun trackPageViewLinkingError(errorType: PrimeLinkingErrorType) {
        trackPageView(errorType.trackingString)
    }

    private fun trackPageView(pageName: String) {
        pageViewTracker.pageView(CONNECT_PRIME_GAMING, pageName)
    }
}
