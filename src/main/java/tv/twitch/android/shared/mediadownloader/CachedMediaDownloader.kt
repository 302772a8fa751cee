package tv.twitch.android.shared.mediadownloader

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import javax.inject.Inject

/**
 * Use this module to download media from a url to a cached file on disk which can be used to
 * share the media with another app.
 */
class CachedMediaDownloader @Inject constructor(private val context: Context) {
    sealed class Result {
        data class Success(val fileUri: Uri) : Result()
        data class Error(val error: Throwable) : Result()
    }

    /**
     * @param[url] The image url that the file should be downloaded from.
     * @return A [Single] which has a [File] [Uri] if successful.
     */
    fun requestDownloadFromUrl(
        url: String?,

        /**
         * Optionally provide a [File] to where the content of the download should be saved. If this
         * isn't provided, then a file in [Context.getCacheDir] will be generated.
         */
        file: File? = null
    ): Single<Result> {
        // Trimmed once so the extension lookup and URL parsing agree.
        val cleanUrl = url?.trim()
        return Single
            .fromCallable {
                // Every failure, including a null or malformed url, becomes Result.Error, so the
                // Single never signals onError.
                try {
                    // A caller-supplied file skips the blank-url check; URL() then throws and is
                    // caught below.
                    val output = file ?: generateOutputFile(cleanUrl)
                    return@fromCallable Result.Success(copyUrlStreamToFile(URL(cleanUrl), output))
                } catch (e: Throwable) {
                    return@fromCallable Result.Error(e)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Copies the [URL.getContent] to a [File]
     * @param[url] The url to download the contents from
     * @param[file] The [File] to save the download to
     * @return A [Uri] to the [File] which was downloaded
     */
    private fun copyUrlStreamToFile(url: URL, file: File): Uri {
        val inputStream = url.openStream()
        // The output stream closes inside the input's use block, so the file is flushed before its
        // Uri is built.
        return inputStream.use {
            val outputStream = BufferedOutputStream(FileOutputStream(file))
            outputStream.use {
                inputStream.copyTo(out = outputStream)
            }
            // The authority must match the app's FileProvider, and a file outside its configured
            // paths makes this throw.
            return@use FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        }
    }

    /**
     * @param[url] The image url that the file should be downloaded from.
     * @return A generated [File] in [Context.getCacheDir] to copy the image data to.
     */
    @Throws(Exception::class)
    private fun generateOutputFile(url: String?): File {
        // Checked before createTempFile so a bad url leaves no empty file behind.
        if (url.isNullOrBlank()) throw Exception("url string is null or blank.")
        return File.createTempFile(
            "twitch_",
            ".${MimeTypeMap.getFileExtensionFromUrl(url)}",
            context.cacheDir
        ).apply { deleteOnExit() }
    }
}
