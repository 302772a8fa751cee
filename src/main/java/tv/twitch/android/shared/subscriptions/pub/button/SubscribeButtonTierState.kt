package tv.twitch.android.shared.subscriptions.pub.button

/**
 * Whether the stream is limited to tier 2 and above subscribers, and if so whether the user holds
 * such a subscription.
 */
enum class SubscribeButtonTierState {
    NOT_TIER_2_PLUS,
    TIER_2_PLUS_NOT_SUBSCRIBED,
    TIER_2_PLUS_SUBSCRIBED
}
