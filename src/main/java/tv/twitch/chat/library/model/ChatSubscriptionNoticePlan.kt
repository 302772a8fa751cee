package tv.twitch.chat.library.model

/**
 * The subscription plan of a subscription notice
 */
enum class ChatSubscriptionNoticePlan {
    Prime,
    Sub1000,
    Sub2000,
    Sub3000,
    /**
     * Unknown covers any plan other than Prime and the three numbered tiers.
     */
    Unknown,
}
