package tv.twitch.android.shared.stories.storage

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.core.view.drawToBitmap
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject
import tv.twitch.android.shared.mediadownloader.CachedMediaDownloader
import tv.twitch.android.util.Logger

/**
 * Offline cache where we store story assets like images and videos.
 */
class AssetCacheHelper
@Inject constructor(
    private val context: Context,
    private val drawableTransformer: DrawableTransformer,
    private val remoteAssetDownloader: RemoteAssetDownloader,
) {

    /**
     * @return [File] or null if file write fails.
     */
    fun saveDrawable(
        drawable: Drawable,
        imageFileConfig: ImageFileConfig,
        outputWidth: Int?,
        outputHeight: Int?,
    ): File? =
        drawableTransformer.transformDrawableToBitmap(drawable, outputWidth, outputHeight).toFile(
            context,
            imageFileConfig,
        )

    /**
     * Scales and crops the drawable to the desired width and height respecting the drawables aspect ratio.
     * @return [File] or null if file write fails.
     */
    fun saveCroppedAndScaledDrawable(
        drawable: Drawable,
        imageFileConfig: ImageFileConfig,
        outputWidth: Int = 1080,
        outputHeight: Int = 1920,
    ): File? =
        drawableTransformer.transformDrawableToBitmap(drawable).cropAndScale(
            outputWidth,
            outputHeight,
        ).toFile(context, imageFileConfig)

    /**
     * Save view as an image given by [ImageFileConfig].
     * @param view to convert to bitmap
     * @return [File] or null if file write fails.
     */
    fun saveViewAsImage(view: View, imageFileConfig: ImageFileConfig): File? =
        view.drawToBitmap().toFile(context, imageFileConfig)

    // Glide's get() blocks until the download finishes, so this must run off the main thread.
    fun downloadAndSaveRemoteImage(url: String, imageFileConfig: ImageFileConfig): File? =
        remoteAssetDownloader.downloadImageBitmap(url).toFile(context, imageFileConfig)

    // Every result other than Success, failures included, becomes null.
    suspend fun downloadAndSaveClip(url: String): Uri? {
        val result = remoteAssetDownloader.downloadClip(url)
        return (result as? CachedMediaDownloader.Result.Success)?.fileUri
    }

    /**
     * Delete all cached files
     */
    fun deleteTempFiles() {
        // Removes the whole cache root, including downloaded clips. The next getCacheDirectory
        // call creates it again.
        try {
            getCacheDirectory(context).deleteRecursively()
        } catch (e: Exception) {
            Logger.e("Error deleting temporary story files: ${e.message}")
        }
    }

    companion object {

        /**
         * Uses mkdir, not mkdirs, so cacheDir itself must already exist. A creation failure throws
         * FileNotFoundException, which toFile turns into null.
         */
        fun getCacheDirectory(context: Context): File {
            val path = "${context.cacheDir.absolutePath}${File.separator}twitch_stories"
            val file = File(path)
            if (!file.exists()) {
                if (!file.mkdir()) {
                    throw FileNotFoundException()
                }
            }
            return file
        }

        /**
         * The directory is returned even when mkdir fails, so callers may get a path that does not
         * exist. The !! throws if the platform returns null.
         */
        fun getVideosDirectory(): File {
            val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            return maybeMakeTwitchDirectory(dcim!!)
        }

        private fun maybeMakeTwitchDirectory(imagesDir: File): File {
            val twitchDir = File(imagesDir, "Twitch")
            if (!twitchDir.exists()) {
                if (twitchDir.mkdir()) {
                    Logger.d("Directory created for twitch stories output")
                }
            }
            return twitchDir
        }
    }
}
