/*
 * Records subscription analytics by turning screen, channel and purchase details into tap events,
 * page views and named analytics events. Most methods build a UiInteractionEvent from the screen's
 * name and subscreen plus a fixed item name, then hand it to the page-view tracker.
 * trackTapSubscribe also sends a second event through the analytics tracker. Two private helpers
 * are shared: one adds a multi_stream_id property only when an id is given, and one maps platform
 * and Prime status to a content-type string used as cell detail or page-view content type. The
 * class keeps no state between calls, so calls may come in any order.
 */
package tv.twitch.android.shared.subscriptions

import javax.inject.Inject
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.UiInteractionEvent
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionTracker
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitNodeModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitOwner
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform

class SubscriptionTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker
) : ISubscriptionTracker {

    /**
     * Each constant is lowercased by name into the action property of
     * subscription_purchase_action_mobile, so CANCELLED is logged as cancelled and renaming a
     * constant changes the logged value.
     */
    enum class SubscriptionPurchaseAction {
        ATTEMPTED,
        CANCELLED,
        SUCCESS,
        ERROR
    }

    /**
     * One tap sends two events: a UI interaction with item subscribe_button, then an analytics
     * event whose is_subscribed and sub_location record the state and place the menu was opened
     * from.
     */
    override fun trackTapSubscribe(screen: SubscriptionScreen, channelId: Int, isSubscribed: Boolean, multiStreamId: String?) {
        val uiInteractionEvent = UiInteractionEvent.Builder("tap", screen.screenName)
            .setSubscreen(screen.subscreenName)
            .setItemName("subscribe_button")
            .setTargetUserId(channelId)
            .setExtraProperties(multiStreamProperties(multiStreamId))
            .build()
        pageViewTracker.uiInteraction(uiInteractionEvent)

        val properties = mapOf(
            "action" to "open_subscribe_menu",
            "channel_id" to channelId,
            "is_subscribed" to isSubscribed,
            "sub_location" to screen.locationString
        )

        analyticsTracker.trackEvent("subscribe_button", properties)
    }

    /**
     * cellDetail is passed to the builder as given, including null; multiStreamId adds a property
     * only when it is non-null.
     */
    fun trackTapPurchase(screen: SubscriptionScreen, channelId: Int, cellDetail: String?, multiStreamId: String?) {
        val uiInteractionEvent = UiInteractionEvent.Builder("tap", screen.screenName)
            .setSubscreen(screen.subscreenName)
            .setItemName("subscribe_go_to_purchase")
            .setTargetUserId(channelId)
            .setCellDetail(cellDetail)
            .setExtraProperties(multiStreamProperties(multiStreamId))
            .build()
        pageViewTracker.uiInteraction(uiInteractionEvent)
    }

    fun trackTapCancel(screen: SubscriptionScreen, channelId: Int) {
        val uiInteractionEvent = UiInteractionEvent.Builder("tap", screen.screenName)
            .setSubscreen(screen.subscreenName)
            .setItemName("manage_subscription")
            .setTargetUserId(channelId)
            .build()
        pageViewTracker.uiInteraction(uiInteractionEvent)
    }

    fun trackTapCancelConfirmation(screen: SubscriptionScreen, channelId: Int) {
        val uiInteractionEvent = UiInteractionEvent.Builder("tap", screen.screenName)
            .setSubscreen(screen.subscreenName)
            .setItemName("cancel_initiation")
            .setTargetUserId(channelId)
            .build()
        pageViewTracker.uiInteraction(uiInteractionEvent)
    }

    fun trackTapCancelSuccessMoreInfo(screen: SubscriptionScreen, channelId: Int) {
        val uiInteractionEvent = UiInteractionEvent.Builder("tap", screen.screenName)
            .setSubscreen(screen.subscreenName)
            .setItemName("cancel_success_more_info")
            .setTargetUserId(channelId)
            .build()
        pageViewTracker.uiInteraction(uiInteractionEvent)
    }

    fun trackTapCancelError(screen: SubscriptionScreen, channelId: Int) {
        val uiInteractionEvent = UiInteractionEvent.Builder("tap", screen.screenName)
            .setSubscreen(screen.subscreenName)
            .setItemName("cancel_error")
            .setTargetUserId(channelId)
            .build()
        pageViewTracker.uiInteraction(uiInteractionEvent)
    }

    fun trackTapPrimeSubscribe(screen: SubscriptionScreen, channelId: Int) {
        val uiInteractionEvent = UiInteractionEvent.Builder("tap", screen.screenName)
            .setSubscreen(screen.subscreenName)
            .setItemName("subscribe_button_prime")
            .setTargetUserId(channelId)
            .build()
        pageViewTracker.uiInteraction(uiInteractionEvent)
    }

    /**
     * Uses the named-argument overload of uiInteraction, so unlike the other tap methods no target
     * user id or extra properties are attached.
     */
    fun trackTapActivatePrime(screen: SubscriptionScreen) {
        pageViewTracker.uiInteraction(
            screenName = screen.screenName,
            interactionType = "tap",
            subScreen = screen.subscreenName,
            itemName = "subscribe_button_activate_prime_gaming",
        )
    }

    fun trackPrimeSubscribeSuccess(screen: SubscriptionScreen, channelId: Int, multiStreamId: String?) {
        val uiInteractionEvent = UiInteractionEvent.Builder("tap", screen.screenName)
            .setSubscreen(screen.subscreenName)
            .setItemName("subscribe_success_prime")
            .setTargetUserId(channelId)
            .setExtraProperties(multiStreamProperties(multiStreamId))
            .build()
        pageViewTracker.uiInteraction(uiInteractionEvent)
    }

    /**
     * The screen is always YOUR_SUBSCRIPTIONS, and the cell detail comes from the benefit's
     * platform and Prime flag through the same mapping that page views use.
     */
    fun trackTapYourSubscriptionItem(benefit: SubscriptionBenefitNodeModel) {
        val screen = SubscriptionScreen.YOUR_SUBSCRIPTIONS
        val cellDetail = getSubscriptionProductViewContentType(benefit.platform, benefit.purchasedWithPrime)
        val uiInteractionEvent = UiInteractionEvent.Builder("tap", screen.screenName)
            .setSubscreen(screen.subscreenName)
            .setItemName("subscription_item")
            .setCellDetail(cellDetail)

        // A Channel owner adds the target user id and display name, Turbo gets the fixed cell name
        // turbo, and any other owner adds neither before the event is built.
        val owner = benefit.owner
        if (owner is SubscriptionBenefitOwner.Channel) {
            uiInteractionEvent
                .setTargetUserId(owner.channelId.toInt())
                .setCellName(owner.channelDisplayName)
        } else if (owner == SubscriptionBenefitOwner.Turbo) {
            uiInteractionEvent.setCellName("turbo")
        }

        pageViewTracker.uiInteraction(uiInteractionEvent.build())
    }

    /**
     * A non-null model means the user already holds a subscription, so subscribe_state is
     * subscribed and the content type comes from the model. With a null model the content type is
     * null and subscribe_state is subscribe. The multi-stream map and the state pair are joined
     * with plus, which yields a new map.
     */
    fun trackSubscriptionProductView(screen: SubscriptionScreen, channelId: Int, multiStreamId: String?, model: SubscriptionBenefitModel?) {
        val contentType = model?.let { getSubscriptionProductViewContentType(it.platform, it.isPrime) }
        pageViewTracker.pageView(
            location = screen.screenName,
            subScreen = screen.subscreenName,
            contentType = contentType,
            channelId = channelId,
            extraProperties = multiStreamProperties(multiStreamId) +
                ("subscribe_state" to if (model != null) "subscribed" else "subscribe")
        )
    }

    /**
     * Records both outcomes of a purchase: purchaseSuccess tells which, and the price is logged as
     * the given string without parsing.
     */
    fun trackSubscriptionSuccess(channelId: Int, channelDisplayName: String, price: String, purchaseSuccess: Boolean) {
        analyticsTracker.trackEvent(
            "subscription_purchase_result_mobile",
            mutableMapOf(
                "channel_id" to channelId,
                "channel" to channelDisplayName,
                "purchase_price" to price,
                "purchase_success" to purchaseSuccess
            )
        )
    }

    /**
     * channelId must be numeric text or null, because toInt is applied to it. A null channel id or
     * sku goes into the map as a null value.
     */
    fun trackSubscriptionPurchaseAction(channelId: String?, sku: String?, action: SubscriptionPurchaseAction) {
        analyticsTracker.trackEvent(
            "subscription_purchase_action_mobile",
            mutableMapOf(
                "channel_id" to channelId?.toInt(),
                "sku" to sku,
                "action" to action.name.lowercase()
            )
        )
    }

    /**
     * Returns an empty map instead of null so callers can always pass it to setExtraProperties or
     * add pairs to it. Any non-null id is included as given.
     */
    private fun multiStreamProperties(multiStreamId: String?): Map<String, Any> {
        return if (multiStreamId != null) {
            mapOf("multi_stream_id" to multiStreamId)
        } else {
            mapOf()
        }
    }

    private fun getSubscriptionProductViewContentType(platform: SubscriptionPlatform, isPrime: Boolean): String? {
        // Branch order settles overlaps. ANDROID reports manage_subscription even for a Prime
        // purchase, Prime wins over WEB and IOS, and any other platform without Prime gives null.
        // Example: (WEB, true) gives prime_subscription, while (WEB, false) gives
        // web_subscription.
        return when {
            platform == SubscriptionPlatform.ANDROID -> {
                "manage_subscription"
            }
            isPrime -> {
                "prime_subscription"
            }
            platform == SubscriptionPlatform.WEB -> {
                "web_subscription"
            }
            platform == SubscriptionPlatform.IOS -> {
                "ios_subscription"
            }
            else -> null
        }
    }
}
