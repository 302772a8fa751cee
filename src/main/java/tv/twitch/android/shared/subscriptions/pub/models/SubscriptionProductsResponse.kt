package tv.twitch.android.shared.subscriptions.pub.models

import tv.twitch.android.shared.subscriptions.pub.SubscriptionErrorType

sealed class SubscriptionProductsResponse {
    /**
     * benefit is the user's subscription to the channel, on whichever product; channelDisplayName
     * is null when the channel is unknown.
     */
    data class Success(
        val benefit: SubscriptionBenefitModel?,
        val products: List<SubscriptionProductModel>,
        val channelDisplayName: String?,
        val isSubscribed: Boolean,
        val isAdFree: Boolean,
        val cumulativeTenureMonths: Int
    ) : SubscriptionProductsResponse()

    data class Error(val type: SubscriptionErrorType) : SubscriptionProductsResponse()
}
