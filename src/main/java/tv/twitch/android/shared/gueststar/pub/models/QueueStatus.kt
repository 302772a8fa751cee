package tv.twitch.android.shared.gueststar.pub.models

/**
 * The state of a channel's request-to-join queue: open, closed, paused by the host, full, or
 * closed for new requests.
 * The names are the values that the queue status pubsub messages carry.
 */
enum class QueueStatus {
    OPEN,
    CLOSED,
    PAUSED,
    MAX_LIMIT_REACHED,
    CLOSED_FOR_REQUESTS
}
