package tv.twitch.android.models.emotes

/**
 * How an emote is earned.
 */
enum class EmoteModelType {
    SUBSCRIPTIONS,
    FOLLOWER,
    BITS_BADGE_TIERS,
    OTHER
}
