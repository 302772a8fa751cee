/*
 * Lists the kinds of profile image that can be edited, each mapped to the tracker save target used
 * when reporting its edit.
 */
package tv.twitch.android.settings.editprofile

enum class ImageType {
    IMAGE_TYPE_PROFILE_IMAGE,
    IMAGE_TYPE_PROFILE_BANNER;

    fun toSaveTarget(): EditProfileTracker.SaveTarget {
        return when (this) {
            IMAGE_TYPE_PROFILE_IMAGE -> EditProfileTracker.SaveTarget.Image
            IMAGE_TYPE_PROFILE_BANNER -> EditProfileTracker.SaveTarget.Banner
        }
    }
}
