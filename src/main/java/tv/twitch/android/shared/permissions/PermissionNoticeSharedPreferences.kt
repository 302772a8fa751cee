/*
 * Persists, in the permission_notices preferences file, whether each KisaEntry notice has been
 * acknowledged, as one boolean per entry under a fixed key. An entry that was never saved reads as
 * false. Flags are only ever set to true here, so an acknowledged notice stays suppressed.
 */
package tv.twitch.android.shared.permissions

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.models.permissions.KisaEntry
import tv.twitch.android.preferences.SharedPreferencesFile

class PermissionNoticeSharedPreferences @Inject constructor(context: Context) : SharedPreferencesFile(
    context,
    "permission_notices"
) {
    fun isKisaEntryAcknowledged(kisaEntry: KisaEntry): Boolean {
        return preferences.getBoolean(kisaEntry.toSharedPrefName(), false)
    }

    fun saveKisaEntryAcknowledged(kisaEntry: KisaEntry) {
        // apply() writes to disk asynchronously, but it updates the in-memory value at once, so an
        // immediate isKisaEntryAcknowledged call returns true.
        preferences.edit().putBoolean(kisaEntry.toSharedPrefName(), true).apply()
    }

    /**
     * These strings are the stored keys. Renaming one makes its previously acknowledged notice
     * show again.
     */
    private fun KisaEntry.toSharedPrefName(): String {
        return when (this) {
            KisaEntry.CAMERA_BROADCAST -> "kisa_camera_broadcast"
            KisaEntry.MICROPHONE_BROADCAST -> "kisa_microphone_broadcast"
            KisaEntry.IMAGE_FROM_GALLERY -> "kisa_image_from_gallery"
            KisaEntry.CAMERA_TAKE_PICTURE -> "kisa_take_picture"
        }
    }

    companion object
}
