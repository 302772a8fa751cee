/*
 * Says whether to edit a given social link or add a new one, and is Parcelable so it fits in a
 * Bundle.
 */
package tv.twitch.android.settings.editprofile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.twitch.android.models.profile.SocialMediaLink

sealed class EditLinkRequest : Parcelable {
    @Parcelize
    data class EditExistingLinkRequest(val socialLink: SocialMediaLink) : EditLinkRequest()

    @Parcelize
    object AddNewLinkRequest : EditLinkRequest()
}
