package tv.twitch.android.models.streams

/**
 * The platforms a broadcast is made from, as video events report them (lowercase).
 */
enum class BroadcasterPlatform {
    VODCAST
}
