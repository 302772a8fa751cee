/*
 * Names the kinds of product the billing code handles and maps commerce product types onto them.
 */
package tv.twitch.android.shared.billing.models

import tv.twitch.android.shared.subscriptions.CommerceProductType

enum class ProductType {
    Bits,
    Subscription,
    GiftSubscription,
    Turbo;

    companion object {
        /**
         * Both gift variants map to GiftSubscription and Unknown maps to null, so callers get a
         * nullable ProductType and must handle that case.
         */
        fun fromCommerceProductType(productType: CommerceProductType) = when (productType) {
            CommerceProductType.Subscriptions -> Subscription
            CommerceProductType.StandardGift -> GiftSubscription
            CommerceProductType.CommunityGift -> GiftSubscription
            CommerceProductType.Bits -> Bits
            CommerceProductType.Turbo -> Turbo
            CommerceProductType.Unknown -> null
        }
    }
}
