/*
 * Wraps a thumbnail sample as a Sye thumbnail by copying its codec, MIME type, timestamp, size and
 * encoded bytes into read-only properties. The encoded bytes are turned into a Bitmap only when
 * getBitmap is first called, and that Bitmap is then cached.
 */
package app.media.thumbnail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.player.sdk.core.logging.Logger2
import app.player.sdk.core.media.ThumbnailSample
import app.player.sdk.core.media.format.ThumbnailCodec
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnail

internal class ThumbnailImage(thumbnailSample: ThumbnailSample) : ISyeThumbnail {
    private val tag = ThumbnailImage::class.java.name
    private val logger = Logger2.getInstance()

    override val codec: ThumbnailCodec = thumbnailSample.codec
    override val mimeType: String = thumbnailSample.mimeType
    override val serverUtcTimeMillis: Long = thumbnailSample.serverUtcTimeMillis
    override val width: Int = thumbnailSample.width
    override val height: Int = thumbnailSample.height
    override val data: ByteArray = thumbnailSample.data

    private var cachedBitmap: Bitmap? = null

    override fun getBitmap(): Bitmap? {
        // Locking on the instance means concurrent callers decode at most once while a decode
        // succeeds. A failed decode leaves the cache null, so every later call decodes again and
        // logs the warning again.
        synchronized(this) {
            if (cachedBitmap == null) {
                cachedBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                if (cachedBitmap == null) {
                    logger.warn(tag, "The image could not be decoded by BitmapFactory.")
                }
            }

            return cachedBitmap
        }
    }

    companion object
}
