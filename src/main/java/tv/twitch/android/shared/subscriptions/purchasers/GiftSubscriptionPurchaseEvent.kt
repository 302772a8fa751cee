/*
 * Lists the events a gift subscription purchase can emit: Android payment success or error, and
 * verification start, completion or failure.
 */
package tv.twitch.android.shared.subscriptions.purchasers

import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftType

sealed class GiftSubscriptionPurchaseEvent {
    /**
     * Carries no data, so one shared instance serves every payment error.
     */
    object OnProcessAndroidPaymentError : GiftSubscriptionPurchaseEvent()
    data class OnProcessAndroidPaymentSuccess(
        val productType: CommerceProductType,
        val channelDisplayName: String,
        val quantity: Int?
    ) : GiftSubscriptionPurchaseEvent()

    /**
     * The gift type is always set, while quantity and recipient name may be null.
     */
    data class OnVerificationCompleted(
        val giftType: GiftType,
        val quantity: Int?,
        val recipientDisplayName: String?
    ) : GiftSubscriptionPurchaseEvent()
    object OnVerificationFailed : GiftSubscriptionPurchaseEvent()
    object OnVerificationStarted : GiftSubscriptionPurchaseEvent()
}
