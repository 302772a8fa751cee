package app.sdk.core.player.video.size

/** A width and height in pixels. */
interface Size2 {
    val width: Int
    val height: Int
}
