package tv.twitch.android.shared.chat.pub.model

/**
 * What a viewer spent to take part in a hype train. The names are the server's values.
 */
enum class HypeTrainParticipationSource {
    BITS,
    EXPLICIT_PURCHASE,
    SUBS,
    ADMIN,
    RAID,
    UNKNOWN
}
