/*
 * Fetches story assets from URLs: images through Glide as bitmaps, and clips through
 * CachedMediaDownloader into a new MP4 temp file in the stories cache directory.
 */
package tv.twitch.android.shared.stories.storage

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import tv.twitch.android.shared.mediadownloader.CachedMediaDownloader

class RemoteAssetDownloader
@Inject constructor(
    private val context: Context,
    private val mediaDownloader: CachedMediaDownloader,
) {

    // get() blocks the calling thread until Glide finishes loading, and it throws if the load
    // fails.
    fun downloadImageBitmap(url: String): Bitmap =
        Glide.with(context)
            .asBitmap()
            .load(url)
            .submit()
            .get()

    suspend fun downloadClip(url: String): CachedMediaDownloader.Result {
        val cacheDir = AssetCacheHelper.getCacheDirectory(context)
        // The empty target file is created before the download starts. A failure to create the
        // cache directory propagates from here as an exception.
        val tempFile = VideoFileConfig.MP4.createTempFile(directory = cacheDir)
        return mediaDownloader
            .requestDownloadFromUrl(url, tempFile)
            .await()
    }
}
