/*
 * Holds shared permission descriptors, each built from one or more Android permissions and a
 * string resource naming why they are needed. Callers pick a descriptor here instead of assembling
 * permission lists and messages themselves.
 */
package tv.twitch.android.core.activities.permissions

import java.util.LinkedHashSet

import tv.twitch.android.core.strings.R

object ApplicationPermission {

    /**
     * Uses the same download permission value as STORIES_SAVE_EXTERNAL_STORAGE, so the two differ
     * only in their message.
     */
    val GENERIC_DOWNLOAD =
        PermissionRequestLauncherPermission(
            PermissionHelper.DOWNLOAD_PERMISSION,
            R.string.download_need_permissions
        )

    // Stories

    val STORIES_CAMERA =
        PermissionRequestLauncherPermission(
            PermissionHelper.TAKE_A_PICTURE_PERMISSION.toLinkedSet(),
            R.string.briefs_take_photo_need_permissions_settings
        )

    /**
     * Array-based permission sets go through toLinkedSet so the launcher receives an ordered set.
     */
    val STORIES_MICROPHONE =
        PermissionRequestLauncherPermission(
            PermissionHelper.MIC_PERMISSION.toLinkedSet(),
            R.string.stories_microphone_need_permissions_settings
        )

    val STORIES_GALLERY =
        PermissionRequestLauncherPermission(
            PermissionHelper.READ_WRITE_EXTERNAL_STORAGE_PERMISSION.toLinkedSet(),
            R.string.briefs_choose_gallery_need_permissions_settings
        )

    val STORIES_SAVE_EXTERNAL_STORAGE =
        PermissionRequestLauncherPermission(
            PermissionHelper.DOWNLOAD_PERMISSION,
            R.string.stories_save_external_storage_permissions_settings
        )

    // end stories region

    // Guest Star start

    val GUEST_STAR_CAMERA =
        PermissionRequestLauncherPermission(
            android.Manifest.permission.CAMERA,
            R.string.guest_star_camera_permissions_rationale
        )

    /**
     * Camera and microphone are separate descriptors, so each can be requested with its own
     * rationale.
     */
    val GUEST_STAR_RECORD_AUDIO =
        PermissionRequestLauncherPermission(
            android.Manifest.permission.RECORD_AUDIO,
            R.string.guest_star_microphone_permissions_rationale
        )

    // Guest Star endregion

    /**
     * @return a [LinkedHashSet] with the elements of this array, in order
     */
    private fun <T> Array<T>.toLinkedSet(): LinkedHashSet<T> {
        // LinkedHashSet keeps the array's order; a permission repeated in the array appears once.
        val linkedHashSet = LinkedHashSet<T>()
        linkedHashSet.addAll(this)
        return linkedHashSet
    }
}
