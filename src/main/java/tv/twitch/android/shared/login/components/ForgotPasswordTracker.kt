/*
 * Maps forgot-password and reset-password actions onto two analytics sinks: screen views and UI
 * interactions go to PageViewTracker through the private helpers, while recovery attempts,
 * failures, steps and successes go to AnalyticsTracker as named events with a property map. Page
 * names such as "trouble_login" and "reset_password" are shared between the screen view and the
 * interactions on that screen, so the two can be grouped together.
 */
package tv.twitch.android.shared.login.components

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class ForgotPasswordTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker
) {

    fun trackEntryScreenView() = trackScreenView("trouble_login")

    /**
     * Focus and blur on the same field share element and page and differ only in the action
     * string.
     */
    fun trackInputFieldFocused() =
        trackUiInteraction("email_phone_field", "trouble_login", "focus")

    fun trackInputFieldUnfocused() =
        trackUiInteraction("email_phone_field", "trouble_login", "blur")

    fun trackForgotEmailClicked() =
        trackUiInteraction("trouble_email_phone", "trouble_login", "tap")

    /**
     * No error code is passed, so the event carries error_code with a null value.
     */
    fun trackContinueToEmailStep() = forgotPasswordStep("email_entry", "continue")

    fun trackContactSupportScreenView() = trackScreenView("contact_support")

    fun trackResetPasswordScreenView() = trackScreenView("reset_password")

    fun trackNewPasswordInputFocused() =
        trackUiInteraction("new_password", "reset_password", "focus")

    fun trackConfirmPasswordInputFocused() =
        trackUiInteraction("confirm_password", "reset_password", "focus")

    /**
     * Sends the event with an empty property map.
     */
    fun trackAccountRecoveryAttempt() = analyticsTracker.trackEvent("account_recovery_attempt", mutableMapOf())

    fun trackAccountRecoveryFailure(errorCode: Int) =
        analyticsTracker.trackEvent(
            "account_recovery_failure", mutableMapOf(
                "error_code" to errorCode
            )
        )

    /**
     * hashMapOf keeps a null value, so error_code is always present as a key;
     * forgotPasswordStep("email_entry", "continue") sends screen=email_entry, target=continue and
     * error_code=null.
     */
    fun forgotPasswordStep(screen: String, target: String, errorCode: Int? = null) =
        analyticsTracker.trackEvent(
            "forgot_password_step", hashMapOf(
                "screen" to screen,
                "target" to target,
                "error_code" to errorCode
            )
        )

    /**
     * The type string is passed through unchanged as the only property.
     */
    fun forgotPasswordSuccess(type: String) =
        analyticsTracker.trackEvent(
            "forgot_password_success", hashMapOf(
                "type" to type
            )
        )

    private fun trackScreenView(screen: String) = pageViewTracker.pageView(screen)

    /**
     * uiInteraction takes page and action positionally and the element as its item name. Its argument order
     * differs from this helper's order, so swapping the parameters here would mislabel events.
     */
    private fun trackUiInteraction(element: String, page: String, action: String) =
        pageViewTracker.uiInteraction(page, action, itemName = element)

    companion object
}
