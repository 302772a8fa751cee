package app.sdk.core.player.video.size

/** A [Size2] filled in step by step; 0 by 0 until set. */
class MutableSize : Size2 {
    override var width: Int = 0
    override var height: Int = 0
}
