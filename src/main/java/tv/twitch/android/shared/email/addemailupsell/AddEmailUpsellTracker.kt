/*
 * Maps the prompt's user actions onto analytics events under one screen name. These are the screen
 * view, a skip logged as a dismiss, and taps on the email field or the submit button. Tap events
 * pass null as the third argument and name the tapped object in the fourth.
 */
package tv.twitch.android.shared.email.addemailupsell

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker

class AddEmailUpsellTracker @Inject constructor(private val pageViewTracker: PageViewTracker) {

    companion object {
        private const val SCREEN: String = "add_email"
        private const val ACTION_DISMISS: String = "dismiss"
        private const val ACTION_TAP: String = "tap"
        private const val OBJECT_EMAIL_FIELD = "email_field"
        private const val OBJECT_SUBMIT_BUTTON = "submit_button"
    }

    fun trackScreenView() {
        pageViewTracker.pageView(SCREEN)
    }

    fun trackSkipClicked() {
        pageViewTracker.uiInteraction(SCREEN, ACTION_DISMISS)
    }

    fun trackInputClicked() {
        pageViewTracker.uiInteraction(SCREEN, ACTION_TAP, null, OBJECT_EMAIL_FIELD)
    }

    fun trackSubmitClicked() {
        pageViewTracker.uiInteraction(SCREEN, ACTION_TAP, null, OBJECT_SUBMIT_BUTTON)
    }
}
