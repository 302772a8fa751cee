package tv.twitch.android.shared.gueststar.pub.pubsub

/**
 * Whose drop ins a channel takes: no one's, or only its favorites'.
 */
enum class CollabStatus {
    NO_COLLABS,
    ONLY_FAVORITES
}
