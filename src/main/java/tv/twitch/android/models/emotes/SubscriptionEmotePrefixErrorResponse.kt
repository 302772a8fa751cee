package tv.twitch.android.models.emotes

/**
 * Why setting a subscription emote prefix failed.
 */
enum class SubscriptionEmotePrefixErrorResponse
