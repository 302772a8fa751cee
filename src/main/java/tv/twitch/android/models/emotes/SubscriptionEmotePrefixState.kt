package tv.twitch.android.models.emotes

/**
 * The review state of a subscription emote prefix.
 */
enum class SubscriptionEmotePrefixState
