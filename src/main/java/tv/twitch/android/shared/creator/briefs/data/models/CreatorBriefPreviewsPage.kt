package tv.twitch.android.shared.creator.briefs.data.models

/**
 * One page of brief previews (a creator's latest brief each). isFresh tells whether the back end
 * reports them as new since the last fetch.
 */
class CreatorBriefPreviewsPage(
    previews: List<CreatorBriefPreview>,
    isFresh: Boolean,
    val hasNextPage: Boolean
) {
    val previewsList: List<CreatorBriefPreview> = previews

    private val fresh: Boolean = isFresh

    fun isFresh(): Boolean = fresh
}
