package app.player.sdk.core.media.format

/** Image format of a stream thumbnail. */
enum class ThumbnailCodec {
    JPEG,
    PNG
}
