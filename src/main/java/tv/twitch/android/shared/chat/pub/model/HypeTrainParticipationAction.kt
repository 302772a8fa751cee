package tv.twitch.android.shared.chat.pub.model

/**
 * How a viewer took part in a hype train. The names are the server's values.
 */
enum class HypeTrainParticipationAction {
    CHEER,
    BITS_ON_EXTENSION,
    POLLS,
    POWER_CHEER,
    PAID_PINNED_CHAT,
    TIER_1_SUB,
    TIER_2_SUB,
    TIER_3_SUB,
    TIER_1_GIFTED_SUB,
    TIER_2_GIFTED_SUB,
    TIER_3_GIFTED_SUB,
    UNKNOWN
}
