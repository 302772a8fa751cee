/*
 * Wraps an image's media-store id and content URI and loads a thumbnail bitmap for it. The
 * thumbnail API is chosen by the platform level.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker.data.models

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size

data class CreatorBriefsImageModel(
    private val imageId: Long,
    val uri: Uri
) {
    fun getThumbnail(
        contentResolver: ContentResolver,
        size: Size
    ): Bitmap? {
        // On Q and later, any exception from loadThumbnail becomes null. Earlier levels look the
        // thumbnail up by imageId at MINI_KIND size instead of by URI.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Result.runCatching {
                contentResolver.loadThumbnail(uri, size, null)
            }.getOrNull()
        } else {
            MediaStore.Images.Thumbnails.getThumbnail(contentResolver, imageId, MediaStore.Images.Thumbnails.MINI_KIND, null)
        }
    }
}
