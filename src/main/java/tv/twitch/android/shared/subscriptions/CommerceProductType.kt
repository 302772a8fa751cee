/*
 * Maps each commerce product kind to its string identifier, with Unknown as a catch-all value.
 */
package tv.twitch.android.shared.subscriptions

import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftType

enum class CommerceProductType(val typeString: String) {
    Bits("bits"),
    CommunityGift("community_gift"),
    StandardGift("single_gift"),
    Subscriptions("subscription"),
    Turbo("turbo"),
    Unknown("unknown");

    companion object {
        /**
         * The when has no else branch, so adding a GiftType value fails compilation until it is
         * mapped here.
         */
        fun fromGiftType(giftType: GiftType): CommerceProductType = when (giftType) {
            GiftType.Standard -> StandardGift
            GiftType.Community -> CommunityGift
            GiftType.Unknown -> Unknown
        }
    }
}
