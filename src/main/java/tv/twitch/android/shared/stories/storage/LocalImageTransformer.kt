/*
 * Decodes a local image URI, resizes it, and saves the result to the stories cache as JPEG by
 * default. A failed decode or write at any step yields null.
 */
package tv.twitch.android.shared.stories.storage

import android.content.Context
import android.net.Uri
import java.io.File
import javax.inject.Inject

/**
 * Image transformer allows scaling and cropping of local images
 * and saving them to the asset cache.
 */
class LocalImageTransformer
@Inject constructor(
    private val context: Context,
) {

    // Keeps the aspect ratio and bounds the longer side by maxSize.
    fun scale(
        imageUri: Uri,
        imageFileConfig: ImageFileConfig = ImageFileConfig.JPEG,
        maxSize: Int = 1920,
    ): File? {
        val bitmap = imageUri.toBitmap(context)
        return bitmap?.scale(maxSize)?.toFile(context, imageFileConfig)
    }

    // Crops the centre to the output ratio, then resizes to exactly outputWidth by outputHeight.
    fun cropAndScale(
        imageUri: Uri,
        imageFileConfig: ImageFileConfig = ImageFileConfig.JPEG,
        outputWidth: Int = 1080,
        outputHeight: Int = 1920,
    ): File? {
        val bitmap = imageUri.toBitmap(context)
        val cropped = bitmap?.cropAndScale(outputWidth, outputHeight)
        return cropped?.toFile(context, imageFileConfig)
    }
}
