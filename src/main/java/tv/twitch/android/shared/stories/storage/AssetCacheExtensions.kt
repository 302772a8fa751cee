/*
 * Helpers that move story images between files, content URIs and bitmaps, and resize or crop
 * bitmaps before they are saved. Images are decoded from a URI, then either bounded by a maximum
 * side with their shape kept, or cropped around the centre to a target ratio and stretched to
 * exact dimensions. The result is compressed into a uniquely named file in the shared stories
 * cache directory. Any failure while writing returns null instead of throwing.
 */
package tv.twitch.android.shared.stories.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import tv.twitch.android.util.Logger

/**
 * A null file maps to Uri.EMPTY, so callers always get a non-null Uri.
 */
internal fun File?.toUri() = this?.let { Uri.fromFile(it) } ?: Uri.EMPTY

internal fun Bitmap.toFile(context: Context, imageFileConfig: ImageFileConfig): File? =
    try {
        // Creating the cache directory can throw FileNotFoundException. The catch below turns that
        // into a null result too.
        val assetCacheDirectory = AssetCacheHelper.getCacheDirectory(context)
        val file = File(assetCacheDirectory, imageFileConfig.generateFileName())
        val stream = FileOutputStream(file)
        try {
            this.compress(imageFileConfig.compressionFormat, imageFileConfig.quality, stream)
            stream.flush()
        } finally {
            stream.close()
        }
        file
    } catch (ex: Exception) {
        Logger.e("Failed to save bitmap to file: $ex")
        null
    }

internal fun Uri.toBitmap(context: Context): Bitmap? {
    // ImageDecoder exists from API 28 (P). On that path any decode error becomes null through
    // runCatching.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        runCatching {
            val source = ImageDecoder.createSource(context.contentResolver, this)
            ImageDecoder.decodeBitmap(source)
        }.getOrNull()
    } else {
        @Suppress("DEPRECATION")
        MediaStore.Images.Media.getBitmap(context.contentResolver, this)
    }
}

internal fun Bitmap.scale(maxSize: Int): Bitmap {
    val (newWidth, newHeight) =
        when {
            // Images that already fit inside maxSize are returned unchanged.
            this.width > maxSize || this.height > maxSize ->
                if (this.width > this.height) {
                    // The longer side is set to maxSize and the other side keeps the ratio. For
                    // example, 4000x3000 with a maxSize of 1920 gives a factor of 0.48, so the
                    // result is 1920x1440.
                    val percent = maxSize.toFloat().div(this.width)
                    maxSize.toFloat() to this.height.times(percent).toFloat()
                } else {
                    val percent = maxSize.toFloat().div(this.height)
                    this.width.times(percent) to maxSize.toFloat()
                }
            else -> return this
        }

    return Bitmap.createScaledBitmap(this, newWidth.toInt(), newHeight.toInt(), true)
}

internal fun Bitmap.cropAndScale(
    outputWidth: Int,
    outputHeight: Int,
): Bitmap {
    // A 1080x1920 target gives a ratio of 0.5625, which cropMiddle applies before the exact
    // resize.
    val ratio: Float = outputWidth.toFloat().div(outputHeight)
    return cropMiddle(ratio).let { cropped ->
        Bitmap.createScaledBitmap(cropped, outputWidth, outputHeight, true)
    }
}

internal fun Bitmap.cropMiddle(desiredRatio: Float): Bitmap {
    // For example, a 1920x1080 image is wider than a 0.5625 target. Its width becomes 0.5625*1080
    // = 607.5 and its left offset (1920-607.5)/2 = 656.25, giving a 607x1080 crop starting at
    // x=656.
    val imageRatio = this.width.toFloat().div(this.height)
    var resultWidth = this.width.toFloat()
    var resultHeight = this.height.toFloat()
    var leftOffset = 0f
    var topOffset = 0f
    // When the ratios match, neither branch runs and the whole bitmap is copied with zero offsets.
    when {
        imageRatio > desiredRatio -> {
            resultWidth = desiredRatio * this.height
            leftOffset = (this.width - resultWidth) / 2
            topOffset = 0f
        }
        imageRatio < desiredRatio -> {
            resultHeight = this.width / desiredRatio
            leftOffset = 0f
            topOffset = (this.height - resultHeight) / 2
        }
    }

    return Bitmap.createBitmap(
        this,
        leftOffset.toInt(),
        topOffset.toInt(),
        resultWidth.toInt(),
        resultHeight.toInt(),
    )
}
