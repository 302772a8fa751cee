/*
 * Maps each KisaEntry to its ko-kr or en-kr notice string resource. KisaDialogRouterImpl picks
 * between the two functions by API language code.
 */
package tv.twitch.android.shared.permissions

import androidx.annotation.StringRes
import tv.twitch.android.models.permissions.KisaEntry

@StringRes
fun KisaEntry.toKisaKoKrString(): Int {
    // This when is an exhaustive expression with no else branch, so a new KisaEntry value fails
    // compilation until it is given a string here.
    return when (this) {
        KisaEntry.CAMERA_BROADCAST -> R.string.kisa_camera_broadcast_permission_ko_kr
        KisaEntry.MICROPHONE_BROADCAST -> R.string.kisa_microphone_broadcast_permission_ko_kr
        KisaEntry.IMAGE_FROM_GALLERY -> R.string.kisa_photo_library_permission_ko_kr
        KisaEntry.CAMERA_TAKE_PICTURE -> R.string.kisa_camera_take_picture_permission_ko_kr
    }
}

@StringRes
fun KisaEntry.toKisaEnKrString(): Int {
    // This function must cover the same entries as the ko-kr variant, because the router may call
    // either one for any entry.
    return when (this) {
        KisaEntry.CAMERA_BROADCAST -> R.string.kisa_camera_broadcast_permission_en_kr
        KisaEntry.MICROPHONE_BROADCAST -> R.string.kisa_microphone_broadcast_permission_en_kr
        KisaEntry.IMAGE_FROM_GALLERY -> R.string.kisa_photo_library_permission_en_kr
        KisaEntry.CAMERA_TAKE_PICTURE -> R.string.kisa_camera_take_picture_permission_en_kr
    }
}
