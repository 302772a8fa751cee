/*
 * Turns Turbo UI events into analytics calls. Menu interactions go to the analytics tracker as a
 * named event that carries the current Turbo commerce session id. Cancel-flow taps and
 * subscription page views go to the page view tracker. The nested enums and sealed class supply
 * the tracking strings that each call sends.
 */
package tv.twitch.android.shared.turbo.menu

import javax.inject.Inject

import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker

class TurboTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    private val purchaseTracker: CommercePurchaseTracker
) {

    /**
     * Example: ButtonReady on screen "following" sends action "turbo_button_ready", cta_location
     * "following" and the session id from the purchase tracker.
     */
    fun trackMenuInteraction(interaction: TurboMenuInteraction, screenName: String) {
        analyticsTracker.trackEvent(
            "turbo_menu_interaction",
            mapOf(
                "action" to interaction.trackingString,
                "cta_location" to screenName,
                "mobile_commerce_session_id" to purchaseTracker.getCurrentSessionId(CommerceProductType.Turbo)
            )
        )
    }

    fun trackCancelEvent(cancelEvent: TurboCancelEvent, screenName: String) {
        // Each cancel step is logged as a "tap" on "turbo", with the step's string as the final
        // argument. For example, CancelSuccessDetails sends "cancel_success_more_info".
        pageViewTracker.uiInteraction(screenName, "tap", "turbo", cancelEvent.trackingString)
    }

    /**
     * The feature property records whether a cancel option was offered. True sends
     * "turbo_cancel_subscription" and false sends "turbo_subscription_status_only".
     */
    fun trackSubscribedPageViewEvent(location: TurboPageViewLocation, showCancelSubscription: Boolean) {
        pageViewTracker.pageView(
            location.trackingString,
            extraProperties = mapOf("feature" to if (showCancelSubscription) "turbo_cancel_subscription" else "turbo_subscription_status_only")
        )
    }

    companion object {}

    enum class TurboCancelEvent(val trackingString: String) {
        ManageSubscription("manage_subscription"),
        CancelInitiation("cancel_initiation"),
        CancelSuccess("cancel_success"),
        CancelSuccessDetails("cancel_success_more_info"),
        CancelError("cancel_error")
    }

    enum class TurboMenuInteraction(val trackingString: String) {
        ButtonReady("turbo_button_ready"),
        OpenMenu("open_menu")
    }

    /**
     * Every subclass here has a fixed page name except Homepage, whose string comes from the
     * caller.
     */
    sealed class TurboPageViewLocation(val trackingString: String) {
        object Theatre : TurboPageViewLocation("theatre")

        /**
         * A location on the homepage, tracked under the given location name.
         */
        data class Homepage(private val location: String) : TurboPageViewLocation(location)
        object AccountSettings : TurboPageViewLocation("account")
        object AfterSuccessfulPurchase : TurboPageViewLocation("commerce_session")
    }
}
