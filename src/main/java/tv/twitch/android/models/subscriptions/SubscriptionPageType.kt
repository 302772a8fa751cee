package tv.twitch.android.models.subscriptions

/**
 * The page a subscription dialog opens on.
 */
enum class SubscriptionPageType {
    SubscribePageType,
    GiftPageType
}
