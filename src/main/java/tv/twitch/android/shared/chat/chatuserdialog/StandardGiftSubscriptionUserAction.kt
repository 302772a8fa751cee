/*
 * Turns a chat user's standard gift eligibility into the gift row's configuration, and exposes
 * whether the purchaser is available.
 */
package tv.twitch.android.shared.chat.chatuserdialog

import javax.inject.Inject
import tv.twitch.android.models.social.ChatUser
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser

class StandardGiftSubscriptionUserAction @Inject constructor(
    private val giftSubscriptionPurchaser: GiftSubscriptionPurchaser
) {
    fun isPurchasingAvailable() = giftSubscriptionPurchaser.isAvailable()
    /**
     * A user with an eligible product who cannot receive a gift gets a visible but disabled row.
     */
    fun getConfiguration(chatUser: ChatUser) = GiftSubUserActionConfiguration(
        isVisible = chatUser.standardGiftEligibility.eligibleProductId != null,
        isEnabled = chatUser.standardGiftEligibility.canReceiveGift,
    )
}
