package tv.twitch.android.shared.viewer.pub.raid

/**
 * Which channels may raid the user's channel: all, only some (friends, teammates and followed
 * channels), or none.
 */
enum class IncomingRaidPolicy {
    AllowAll,
    Restricted,
    BlockAll
}
