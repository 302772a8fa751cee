/*
 * Groups the configs for each part of a subscription section with the section's bottom padding
 * dimension resource.
 */
package tv.twitch.android.shared.subscriptions.models.config

import androidx.annotation.DimenRes

data class SubscriptionSectionConfig(
    val offerSelectorConfig: OfferSelectorConfig,
    val subscribeButtonConfig: SubscribeButtonConfig,
    val cancelButtonConfig: CancelButtonConfig,
    val primeConfig: PrimeConfig,
    @DimenRes val sectionBottomPaddingResId: Int
)
