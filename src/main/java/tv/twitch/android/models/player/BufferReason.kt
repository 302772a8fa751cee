package tv.twitch.android.models.player

/**
 * Why the player is buffering.
 */
enum class BufferReason {
    FIRST_LOAD,
    BUFFER_EMPTY,
    SEEK,
    REPLAY,
    QUALITY_CHANGE
}
