/*
 * Pairs a subscription page type with the subscribe-button tracking metadata for one button click.
 */
package tv.twitch.android.shared.subscriptions.pub.models

import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType

data class SubscriptionButtonClickEvent(
    val pageType: SubscriptionPageType,
    val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata
)
