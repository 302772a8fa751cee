/*
 * Decodes a base64 image, writes it as a PNG into the app cache directory and returns a
 * FileProvider content URI for it, or null if the bitmap can't be decoded, the path is rejected or
 * writing fails.
 */
package tv.twitch.android.feature.annual.recaps.webview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

class RecapFileUtil @Inject constructor() {
    fun storeImageAsUri(activity: FragmentActivity, filename: String, encodedImage: String): Uri? {
        // drop everything up to the first comma (data URL prefix) before decoding
        val contentStart = encodedImage.indexOf(",") + 1
        // With no comma, indexOf gives -1, so contentStart is 0 and the whole string is decoded;
        // "data:image/png;base64,AAAA" keeps only "AAAA".
        val trimmedImage = encodedImage.substring(contentStart, encodedImage.length)
        // This call sits outside the try, so malformed base64 throws to the caller rather than
        // returning null.
        val imageHandler = Base64.decode(trimmedImage, Base64.DEFAULT)

        try {
            val bitmap = BitmapFactory.decodeByteArray(
                imageHandler,
                0,
                imageHandler.size
            )
                ?: return null
            val cacheDir = activity.cacheDir
            val file = File(cacheDir, filename)
            // Refuses filenames that resolve outside the cache directory, such as ones containing
            // "../"; the trailing separator also stops a sibling directory whose name merely
            // starts with the cache path.
            if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                return null
            }

            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
            }
            // The authority is the package name plus ".provider" and must match a provider
            // declared for the app.
            return FileProvider.getUriForFile(
                activity,
                activity.applicationContext.packageName + ".provider",
                file
            )
        } catch (e: Exception) {
            return null
        }
    }
}
