/*
 * Persists the absolute path of a single pending photo-to-upload file in the "profileImageHelper"
 * shared preferences so it can be recovered later, and reset removes it.
 */
package tv.twitch.android.settings.editprofile

import android.content.Context
import java.io.File
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

class ProfileImageSharedPrefHelper @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, "profileImageHelper") {

    fun setPhotoToUploadFile(file: File) {
        updateString(PHOTO_TO_UPLOAD_KEY, file.absolutePath)
    }

    /**
     * Returns null when no path has been stored, or after reset.
     */
    fun getPhotoToUploadFile(): File? {
        val photoFilePath = getString(PHOTO_TO_UPLOAD_KEY, null)

        photoFilePath?.let {
            return File(it)
        }

        return null
    }

    fun reset() {
        remove(PHOTO_TO_UPLOAD_KEY)
    }

    companion object {
        private const val PHOTO_TO_UPLOAD_KEY = "photo_to_upload"
    }
}
