/*
 * Turns a product fetch result, paired with an Amazon connection status, into one event on the
 * presenter's state machine. On success it picks the first product the user is already subscribed
 * to or can buy through the main or Prime purchaser. It then pushes a loaded event whose emotes
 * are combined for that product's tier. If no product qualifies, or the fetch itself failed, it
 * pushes an error event carrying this channel's id and display name instead.
 */
package tv.twitch.android.shared.subscriptions.iap.meow

import androidx.compose.ui.graphics.Color
import tv.twitch.android.shared.subscriptions.SubscriptionProductFetcher.SubscriptionProductViewModelResponse
import tv.twitch.android.shared.subscriptions.iap.meow.MeowSubscriptionProductPresenter.Event
import tv.twitch.android.shared.subscriptions.pub.SubscriptionErrorType
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus

/**
 * Depending on the fetch SKU response set an [Event.ProductLoaded] or [Event.Error] event
 * on the state machine.
 *
 * @param channelId The channel that emitted this product
 * @param creatorColor The creator color of the channel emitting this product
 */
internal class ProductResponseHandler(
    private val creatorColor: Color?,
    private val presenter: MeowSubscriptionProductPresenter,
    private val channelId: Int,
    private val channelDisplayName: String
) : (Pair<SubscriptionProductViewModelResponse, AmazonConnectionStatus>) -> Unit {
    /**
     * The Amazon status is only forwarded into the loaded event; it plays no part in choosing the
     * product.
     */
    override fun invoke(value: Pair<SubscriptionProductViewModelResponse, AmazonConnectionStatus>) {
        val (response, status) = value
        // Each branch below pushes exactly one event onto the state machine.
        when (response) {
            is SubscriptionProductViewModelResponse.Success -> {
                // Get the product that we should display, this is either:
                //  - An active subscription
                //  - Paid sub
                //  - Prime sub
                val productToDisplay = response.products.firstOrNull { product ->
                    product.model.isSubscribed ||
                        presenter.mainPurchaser.isEligibleForPurchase(product.model) ||
                        presenter.primePurchaser.isEligibleForPurchase(product.model)
                }

                // A null creatorColor falls back to white, so the loaded event always carries a
                // color.
                val channelProfileColor = creatorColor ?: Color.White

                // The chosen product is the first qualifying entry in list order. If entry one is
                // only Prime-eligible and entry two is already subscribed, entry one is still
                // shown.
                if (productToDisplay != null) {
                    // Emotes are gathered from the whole product list, not just the chosen
                    // product, keyed by the chosen product's tier.
                    val emotes = presenter.combineEmotesForTier(
                        tier = productToDisplay.model.tier,
                        products = response.products
                    )
                    // The profile image comes from the chosen product, and the badge URL is always
                    // left null on this path.
                    presenter.stateMachine.pushEvent(
                        Event.ProductLoaded(
                            product = productToDisplay,
                            channelProfileColor = channelProfileColor,
                            models = emotes,
                            amazonConnectionStatus = status,
                            channelProfileImageUrl = productToDisplay.model.channelProfileImageURL,
                            targetBadgeUrl = null
                        )
                    )
                } else {
                    // Reached when the product list is empty or no entry qualifies; reported as a
                    // generic error with an explanatory message.
                    presenter.stateMachine.pushEvent(
                        Event.Error(
                            SubscriptionErrorType.GENERIC,
                            channelId,
                            channelDisplayName,
                            "No product to display"
                        )
                    )
                }
            }
            is SubscriptionProductViewModelResponse.Error -> {
                // Passes the fetch's own error type through, without the extra message used in the
                // no-product case.
                presenter.stateMachine.pushEvent(
                    Event.Error(
                        response.errorType,
                        channelId,
                        channelDisplayName
                    )
                )
            }
        }
    }
}
