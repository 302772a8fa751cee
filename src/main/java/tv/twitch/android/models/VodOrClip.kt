/*
 * Holds either a clip or a VOD, so a `when` over the two subclasses can be exhaustive.
 */
package tv.twitch.android.models

import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.videos.VodModel

sealed class VodOrClip {
    data class Clip(val clip: ClipModel) : VodOrClip()
    data class Vod(val vod: VodModel) : VodOrClip()
}
