/*
 * Describes how a bitmap is encoded on disk: compress format, file extension and quality, with
 * fixed JPEG and PNG presets.
 */
package tv.twitch.android.shared.stories.storage

import android.graphics.Bitmap
import java.util.UUID

sealed class ImageFileConfig(
    val compressionFormat: Bitmap.CompressFormat,
    private val extension: String,
    val quality: Int,
) {
    object JPEG : ImageFileConfig(
        compressionFormat = Bitmap.CompressFormat.JPEG,
        extension = ".jpeg",
        quality = 85,
    )

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality value here.
     */
    object PNG : ImageFileConfig(
        compressionFormat = Bitmap.CompressFormat.PNG,
        extension = ".png",
        quality = 100,
    )

    /**
     * A random UUID keeps each saved asset from overwriting an earlier one.
     */
    fun generateFileName(filePrefix: String = "twitch_story_asset_"): String =
        "$filePrefix${UUID.randomUUID()}$extension"
}
