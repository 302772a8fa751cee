/*
 * Models the four possible outcomes of fetching the Turbo product for the current user:
 * subscribed, unsubscribed with a store offer, unsubscribed and unable to buy, or an error
 * message.
 */
package tv.twitch.android.shared.turbo.model

import tv.twitch.android.shared.purchaser.model.TwitchGoogleOffer
import tv.twitch.android.shared.subscriptions.pub.turbo.TurboSubscriptionProduct

sealed class TurboSubscriptionProductResponse {
    data class Subscribed(val twitchProduct: TurboSubscriptionProduct) : TurboSubscriptionProductResponse()
    data class Unsubscribed(val twitchProduct: TurboSubscriptionProduct, val twitchGoogleOffer: TwitchGoogleOffer) : TurboSubscriptionProductResponse()
    /**
     * The reason is nullable, so an ineligible result can carry no explanation.
     */
    data class UnsubscribedAndIneligible(val twitchProduct: TurboSubscriptionProduct, val ineligibleReason: String?) : TurboSubscriptionProductResponse()
    data class Error(val errorMessage: String) : TurboSubscriptionProductResponse()
}
