/*
 * Represents a standard gift subscription result as exactly one of two cases, so a `when` over it
 * needs no else branch.
 */
package tv.twitch.android.shared.subscriptions.pub.models.gifts

sealed class StandardGiftSubscriptionResponse {
    /**
     * Name and image fields may be null; only the emote count and gift product are required.
     */
    data class Success(
        val recipientUsername: String?,
        val recipientDisplayName: String?,
        val recipientProfileImageUrl: String?,
        val recipientBannerImageUrl: String?,
        val channelUsername: String?,
        val channelDisplayName: String?,
        val emoteCount: Int,
        val giftProductModel: GiftProductModel
    ) : StandardGiftSubscriptionResponse()

    data class Error(val errorReason: String) : StandardGiftSubscriptionResponse()
}
