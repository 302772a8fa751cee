package app.player.sdk.core.media.format

/** Audio codec of a stream as the player's media layer names it. */
enum class AudioCodecType {
    AAC,
    EC3,
    Undefined
}
