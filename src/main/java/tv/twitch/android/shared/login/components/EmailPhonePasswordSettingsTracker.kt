/*
 * Sends analytics for the account settings flows that add or change an email, a phone number or a
 * password, and for the password-confirmation and two-factor steps. Page views and UI interactions
 * go through PageViewTracker, while attempt, success and failure outcomes go to AnalyticsTracker
 * as named events. Email events carry a type read from the account's current email at call time.
 * So if the account's stored email is filled in before trackUpdateEmailSuccess runs, a first
 * address is reported as change_email rather than add_new.
 */
package tv.twitch.android.shared.login.components

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class EmailPhonePasswordSettingsTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val analyticsTracker: AnalyticsTracker,
    private val twitchAccountManager: TwitchAccountManager
) {

    /**
     * value is the exact string sent as the "type" property of the update_email events.
     */
    enum class UpdateEmailType(val value: String) {
        ADD_NEW("add_new"),
        CHANGE_EMAIL("change_email")
    }

    /**
     * The referrer is sent as the "powurl" extra property and may be null.
     */
    fun trackPasswordConfirmationPageView(referrer: String?) {
        val pageType = "password_confirmation"
        pageViewTracker.pageView(
            pageType,
            extraProperties = mapOf("powurl" to referrer)
        )
    }

    fun trackTwoFactorAuthPageView(referrer: String?) {
        val pageType = "two_factor_auth"
        pageViewTracker.pageView(
            pageType,
            extraProperties = mapOf("powurl" to referrer)
        )
    }

    /**
     * This and the other page views below send no extra properties, unlike the two
     * referrer-carrying page views above.
     */
    fun trackAddEmailPageView() {
        val pageType = "add_email"
        pageViewTracker.pageView(
            pageType
        )
    }

    fun trackChangeEmailPageView() {
        val pageType = "change_email"
        pageViewTracker.pageView(
            pageType
        )
    }

    fun trackEmailUnverifiedPageView() {
        val pageType = "resend_verification"
        pageViewTracker.pageView(
            pageType
        )
    }

    fun trackChangePasswordPageView() {
        val pageType = "change_password"
        pageViewTracker.pageView(
            pageType
        )
    }

    fun trackAddPhonePageView() {
        val pageType = "add_phone_number"
        pageViewTracker.pageView(
            pageType
        )
    }

    fun trackChangePhonePageView() {
        val pageType = "change_phone_number"
        pageViewTracker.pageView(
            pageType
        )
    }

    fun trackUpdateEmailAttempt() {
        // The type is recomputed on every call through getUpdateEmailType, so attempt and result
        // events can differ if the email changes between them.
        val props = mutableMapOf<String, Any>("type" to getUpdateEmailType().value)
        analyticsTracker.trackEvent("update_email_attempt", props)
    }

    fun trackUpdateEmailFailure() {
        val props = mutableMapOf<String, Any>("type" to getUpdateEmailType().value)
        analyticsTracker.trackEvent("update_email_failure", props)
    }

    fun trackUpdateEmailSuccess() {
        val props = mutableMapOf<String, Any>("type" to getUpdateEmailType().value)
        analyticsTracker.trackEvent("update_email_success", props)
    }

    /**
     * A null referrer is passed through as the powurl property unchanged.
     */
    fun trackTwoFactorAuthSubmit(referrer: String?) {
        // The screen name matches the page type used by trackTwoFactorAuthPageView, so
        // interactions line up with that page view.
        pageViewTracker.uiInteraction(
            screenName = "two_factor_auth",
            interactionType = "tap",
            itemName = "submit_button",
            extraProperties = hashMapOf("powurl" to referrer)
        )
    }

    /**
     * focus true gives interaction type "focus", and false gives "blur", for example when the
     * field loses focus.
     */
    fun trackTwoFactorAuthFieldFocus(focus: Boolean, referrer: String?) {
        pageViewTracker.uiInteraction(
            screenName = "two_factor_auth",
            interactionType = if (focus) "focus" else "blur",
            itemName = "auth_field",
            extraProperties = hashMapOf("powurl" to referrer)
        )
    }

    /**
     * target is sent unchanged as the item name, so the caller decides which element is reported.
     */
    fun trackPasswordConfirmationUiInteraction(target: String, referrer: String?) {
        pageViewTracker.uiInteraction(
            screenName = "password_confirmation",
            interactionType = "tap",
            itemName = target,
            extraProperties = hashMapOf("powurl" to referrer)
        )
    }

    fun trackUpdatePasswordAttempt() {
        val props = mutableMapOf<String, Any>()
        analyticsTracker.trackEvent("update_password_attempt", props)
    }

    fun trackUpdatePasswordFailure(code: Int) {
        // Among these events, only the password failure carries a property, the numeric error code
        // as given by the caller.
        val props = mutableMapOf<String, Any>("error_code" to code)
        analyticsTracker.trackEvent("update_password_failure", props)
    }

    fun trackUpdatePasswordSuccess() {
        val props = mutableMapOf<String, Any>()
        analyticsTracker.trackEvent("update_password_success", props)
    }

    fun trackUpdatePhoneAttempt() {
        val props = mutableMapOf<String, Any>()
        analyticsTracker.trackEvent("update_phone_number_attempt", props)
    }

    fun trackUpdatePhoneSuccess() {
        val props = mutableMapOf<String, Any>()
        analyticsTracker.trackEvent("update_phone_number_success", props)
    }

    fun trackDeletePhone() {
        val props = mutableMapOf<String, Any>()
        analyticsTracker.trackEvent("phone_number_delete", props)
    }

    fun trackDeletePhoneFailure() {
        val props = mutableMapOf<String, Any>()
        analyticsTracker.trackEvent("phone_number_delete_failure", props)
    }

    /*
      Private helper functions
     */

    private fun getUpdateEmailType(): UpdateEmailType {
        // An empty or whitespace-only email gives ADD_NEW, so both "" and "  " report add_new; any
        // other value reports change_email.
        return if (twitchAccountManager.email.isBlank()) {
            UpdateEmailType.ADD_NEW
        } else {
            UpdateEmailType.CHANGE_EMAIL
        }
    }
}
