/*
 * Sends page views and tap, focus and blur interactions to PageViewTracker, keyed by each Step's
 * screen name. The password and phone number events are fixed to Step.EnableMain, which is the
 * only step.
 */
package tv.twitch.android.shared.login.components.twofactorauth.tracking

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * Page views and taps of the two-factor authentication screens.
 */
class TwoFactorAuthTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker
) {

    /**
     * screenName is the key every tracker call passes as the page.
     */
    enum class Step(val screenName: String) {
        EnableMain("two_factor_enable")
    }

    fun trackPageView(step: Step) = pageViewTracker.pageView(step.screenName)

    fun trackOnBackPressed(step: Step) =
        pageViewTracker.uiInteraction(step.screenName, "tap", itemName = "back")

    fun trackChangeYourPassword() =
        pageViewTracker.uiInteraction(Step.EnableMain.screenName, "tap", itemName = "change_password")

    /**
     * True reports "focus", false reports "blur"; both are logged against the phone_number item.
     */
    fun trackPhoneNumberInputFocusChanged(hasFocus: Boolean) =
        pageViewTracker.uiInteraction(
            Step.EnableMain.screenName,
            if (hasFocus) "focus" else "blur",
            itemName = "phone_number"
        )
}
