/*
 * Flattens a subscription button click event, paired with its sub goal detail screen, together
 * with the chat mode metadata into one Triple. All three values can then be handled in a single
 * step.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionButtonClickEvent

private object SubscriptionEventWithMetadata :
    (Pair<SubscriptionButtonClickEvent, SubscriptionScreen.SUB_GOAL_DETAIL>, ChatModeMetadata) -> Triple<SubscriptionButtonClickEvent, SubscriptionScreen.SUB_GOAL_DETAIL, ChatModeMetadata> {
    /**
     * The pair's first and second elements fill the first two slots, and the metadata fills the
     * third, so the order stays click event, screen, metadata.
     */
    override fun invoke(
        event: Pair<SubscriptionButtonClickEvent, SubscriptionScreen.SUB_GOAL_DETAIL>,
        metadata: ChatModeMetadata
    ): Triple<SubscriptionButtonClickEvent, SubscriptionScreen.SUB_GOAL_DETAIL, ChatModeMetadata> =
        Triple(event.first, event.second, metadata)
}
