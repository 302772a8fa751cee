/*
 * Holds one batch of clip models together with a nullable cursor string.
 */
package tv.twitch.android.shared.api.pub.clips

import tv.twitch.android.models.clips.ClipModel

data class GetClipsResponse(
    val models: List<ClipModel>,
    val cursor: String?
)
