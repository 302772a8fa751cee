/*
 * Events a metadata view sends up. The subscribe-button tap carries the page type, tracking
 * metadata and screen that the subscription flow needs.
 */
package tv.twitch.android.feature.theatre.metadata

import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType

sealed class MetadataViewEvent {

    data class SubscribeButtonClicked(
        val pageType: SubscriptionPageType,
        val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata,
        val subscriptionScreen: SubscriptionScreen,
    ) : MetadataViewEvent()
}
