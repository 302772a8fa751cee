/*
 * Holds a preview brief and an unseen flag, both reassignable in place.
 */
package tv.twitch.android.shared.creator.briefs.data.models

data class CreatorBriefPreview(
    private val id: String,
    var hasUnseenBrief: Boolean,
    var previewBrief: CreatorBrief
)
