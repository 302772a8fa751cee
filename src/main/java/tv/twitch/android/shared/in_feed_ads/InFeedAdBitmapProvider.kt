package tv.twitch.android.shared.in_feed_ads

import android.graphics.Bitmap

/**
 * Holds the one bitmap that in-feed ads draw their web view into for the blurred background. It is
 * made again when the size changes and freed by recycleFeedBitmap; null for an unmeasured view.
 */
class InFeedAdBitmapProvider {
    private var bitmap: Bitmap? = null

    fun getBitmap(width: Int, height: Int): Bitmap? {
        if (width <= 0 || height <= 0) {
            return null
        }
        val current = bitmap
        if (current != null && !current.isRecycled && current.width == width && current.height == height) {
            current.eraseColor(0)
            return current
        }
        current?.recycle()
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap = it }
    }

    fun recycleFeedBitmap() {
        bitmap?.recycle()
        bitmap = null
    }
}
