package app.player.sdk.core.video

/** Video codec as the live player's public API names it. */
enum class SyeVideoCodec {
    AVC,
    HEVC,
    Undefined
}
