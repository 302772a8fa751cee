package tv.twitch.android.shared.gueststar.pub.models

/**
 * The state of a channel's request-to-join queue: open, closed, paused by the host, or full.
 * The names are the values that the queue status pubsub messages carry.
 */
enum class QueueStatus {
    OPEN,
    CLOSED,
    PAUSED,
    MAX_LIMIT_REACHED
}
