package app.player.sdk.core.media.format

/** Video codec of a stream as the player's media layer names it. */
enum class VideoCodecType {
    AVC,
    HEVC,
    Undefined
}
