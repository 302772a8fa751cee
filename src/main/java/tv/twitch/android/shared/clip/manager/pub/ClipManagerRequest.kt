/*
 * Parcelable requests for the clip manager; DeleteClip carries the slug of the clip to remove.
 */
package tv.twitch.android.shared.clip.manager.pub

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ClipManagerRequest : Parcelable {
    companion object

    @Parcelize
    data class DeleteClip(val slugId: String) : ClipManagerRequest()
}
