/*
 * Sends Bits purchase and bits card analytics through two trackers. Screen views and button taps
 * go to the page-view tracker; card interactions, cheer errors and purchase results go to the
 * analytics tracker as named events with property maps. Each buy-button method logs a UI tap and
 * then a card interaction, so one tap yields two events. Card interactions and cheer errors share
 * one random session id, which stays the same across calls until a MenuClose action replaces it,
 * so one card session's events can be grouped.
 */
package tv.twitch.android.shared.bits

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.UiInteractionEvent
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

// This is used for tracking Bits CTAs from the Bits Card.
class BitsTracker @Inject constructor(private val mAnalyticsTracker: AnalyticsTracker, private val mPageViewTracker: PageViewTracker) {
    /**
     * Sent as "tracking_id" by both card-interaction and cheer-error events; random per instance,
     * and replaced only after a MenuClose event.
     */
    private var bitsCardSessionId = UUID.randomUUID().toString()

    /**
     * Callers in the promo and upsell flows pass their own location; the others get "card". A null
     * metadata leaves "chat_mode" null, and "logged_in" is sent as true on every call.
     */
    fun trackBitsCardInteraction(action: BitsCardInteractionAction, location: String = "card", metadata: ChatModeMetadata?) {
        val trackingProperties = mutableMapOf<String, Any?>(
            "action_name" to action.actionName,
            "location" to location,
            "action_type" to "tap",
            "logged_in" to true,
            "chat_mode" to metadata?.trackingString,
            "tracking_id" to bitsCardSessionId
        )

        // Only BuyBits can carry a commerce session id; every other action uses the null default,
        // so their events have no "checkout_id" key.
        action.commerceSessionId?.let { nonNullCommerceSessionId ->
            trackingProperties.put("checkout_id", nonNullCommerceSessionId)
        }

        mAnalyticsTracker.trackEvent(STANDARD_EVENT_TYPE, trackingProperties)

        // Closing the menu ends the current bits card session
        if (action == BitsCardInteractionAction.MenuClose) {
            // The reset runs after trackEvent, so the menu_close event still carries the ending
            // session's id and the next event starts a new one.
            resetBitsCardSessionId()
        }
    }

    fun trackPromotionView(targetUserId: Int, promoType: String, promoId: String) {
        // A "first_time_purchase" promo gets a fixed name; any other type is named by promoId
        // alone, e.g. promoId "p7" gives "bits_other_p7_cta".
        val subscreen = if (promoType == "first_time_purchase") {
            "bits_ftue_cta"
        } else {
            "bits_other_${promoId}_cta"
        }
        mPageViewTracker.pageView("theater_mode", subScreen = subscreen, channelId = targetUserId)
    }

    fun trackBitsBundlesView(targetUserId: Int) {
        mPageViewTracker.pageView("theater_mode", subScreen = "bits_purchase_list", channelId = targetUserId)
    }

    fun trackInsufficientFundsView(targetUserId: Int) {
        mPageViewTracker.pageView("theater_mode", subScreen = "bits_need_more_bits", channelId = targetUserId)
    }

    fun trackBuyBitsButtonClicked(targetUserId: Int, chatModeMetadata: ChatModeMetadata) {
        mPageViewTracker.uiInteraction(UiInteractionEvent.Builder("tap", "theater_mode")
            .setSubscreen("chat")
            .setItemName("buy_bits_button")
            .setTargetUserId(targetUserId)
            .build()
        )

        // No location is passed, so this card event is logged with the default "card".
        trackBitsCardInteraction(BitsCardInteractionAction.BuyBitsMain, metadata = chatModeMetadata)
    }

    fun trackBuyBitsSingleBundleButtonClicked(
        targetUserId: Int,
        bitsAmount: String,
        cellPrice: String,
        commerceSessionId: String?,
        chatModeMetadata: ChatModeMetadata
    ) {
        mPageViewTracker.uiInteraction(UiInteractionEvent.Builder("tap", "theater_mode")
            .setSubscreen("bits_purchase_list")
            .setItemName("buy_bits_package_button")
            .setTargetUserId(targetUserId)
            .setCellName(bitsAmount)
            .setCellDetail(cellPrice)
            .build()
        )
        // The action name is built from the amount, e.g. bitsAmount "100" gives "buy_100".
        trackBitsCardInteraction(BitsCardInteractionAction.BuyBits(commerceSessionId, bitsAmount), metadata = chatModeMetadata)
    }

    fun trackBuyPromoBundleButtonClicked(
        targetUserId: Int,
        promoType: String,
        promoId: String,
        bitsAmount: String,
        cellPrice: String,
        commerceSessionId: String?,
        metadata: ChatModeMetadata?
    ) {
        // Any promo type other than "first_time_purchase" puts promoId into all three values, e.g.
        // promoId "p7" gives location "card_other_p7".
        val (subscreen, itemName, location) = if (promoType == "first_time_purchase") {
            Triple("bits_ftue_cta", "buy_bits_ftue_package_button", "card_ftue")
        } else {
            Triple("bits_other_${promoId}_cta", "buy_bits_other_${promoId}_package_button", "card_other_${promoId}")
        }

        mPageViewTracker.uiInteraction(UiInteractionEvent.Builder("tap", "theater_mode")
            .setSubscreen(subscreen)
            .setItemName(itemName)
            .setTargetUserId(targetUserId)
            .setCellName(bitsAmount)
            .setCellDetail(cellPrice)
            .build()
        )
        trackBitsCardInteraction(BitsCardInteractionAction.BuyBits(commerceSessionId, bitsAmount), location, metadata)
    }

    fun trackBuyBitsBundleButtonFromInsufficientFundsClicked(
        targetUserId: Int,
        bitsAmount: String,
        cellPrice: String,
        commerceSessionId: String?,
        metadata: ChatModeMetadata?
    ) {
        mPageViewTracker.uiInteraction(UiInteractionEvent.Builder("tap", "theater_mode")
            .setSubscreen("bits_need_more_bits")
            .setItemName("need_more_bits_button")
            .setTargetUserId(targetUserId)
            .setCellName(bitsAmount)
            .setCellDetail(cellPrice)
            .build()
        )
        // The "upsell" location separates purchases started from the insufficient-funds screen
        // from those started on the card.
        trackBitsCardInteraction(BitsCardInteractionAction.BuyBits(commerceSessionId, bitsAmount), "upsell", metadata)
    }

    fun trackTransactionCompleted(targetUserId: Int, packageName: Int, price: String, result: Boolean) {
        // Runs before the result event and whatever the value of result, so a failed purchase
        // still reports this completion name.
        mAnalyticsTracker.branchUserActionCompleted(BITS_PURCHASE_COMPLETE_BRANCH_NAME)
        mAnalyticsTracker.trackEvent(
            eventName = BITS_PURCHASE_RESULT_EVENT_TYPE,
            properties = mapOf(
                "target_user_id" to targetUserId,
                "package_name" to packageName.toString(),
                "package_price" to price,
                "result" to result,
            )
        )
    }

    fun trackBitsCardCheerError(bitsCardCheerError: BitsCardCheerError) {
        val trackingProperties = HashMap<String, Any?>()
        trackingProperties["action_name"] = BitsCardInteractionAction.UserViewingCheerError.actionName
        // The enum name is the value, e.g. "TOO_LARGE_CHEER". Unlike card interactions, no
        // location or chat_mode is sent.
        trackingProperties["bits_card_error"] = bitsCardCheerError.toString()
        trackingProperties["tracking_id"] = bitsCardSessionId
        mAnalyticsTracker.trackEvent(STANDARD_EVENT_TYPE, trackingProperties)
    }

    private fun resetBitsCardSessionId() {
        bitsCardSessionId = UUID.randomUUID().toString()
    }

    /**
     * Each action has a fixed actionName, except BuyBits, whose name comes from its amount.
     * commerceSessionId is open so BuyBits can supply one; the object actions keep null.
     */
    sealed class BitsCardInteractionAction(val actionName: String, open val commerceSessionId: String? = null) {
        data class BuyBits(override val commerceSessionId: String?, val bitsAmount: String) :
            BitsCardInteractionAction(
                "buy_".plus(bitsAmount),
                commerceSessionId = commerceSessionId,
            )

        object BuyBitsMain : BitsCardInteractionAction("buy_main")
        object MenuOpen : BitsCardInteractionAction("menu_open")
        object MenuClose : BitsCardInteractionAction("menu_close")
        object UserViewingCheerError : BitsCardInteractionAction("user_viewing_cheer_error")
    }

    enum class BitsCardCheerError() {
        INSUFFICIENT_BALANCE,
        EMOTE_AMOUNT_BELOW_MIN_BITS,
        AMOUNT_BELOW_MIN_BITS,
        TOO_LARGE_BITS_EMOTE,
        TOO_LARGE_CHEER,
        MESSAGE_LENGTH_EXCEEDED,
        UNKNOWN
    }

    companion object {
        /**
         * Event name shared by card interactions and cheer errors, which are told apart by
         * "action_name".
         */
        const val STANDARD_EVENT_TYPE = "bits_card_interaction"
        const val BITS_PURCHASE_RESULT_EVENT_TYPE = "bits_purchase_result"
        const val BITS_PURCHASE_COMPLETE_BRANCH_NAME = "bits_purchase_complete"
    }
}
