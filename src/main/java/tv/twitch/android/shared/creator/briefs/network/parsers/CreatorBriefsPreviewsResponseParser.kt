/*
 * Parses three preview queries into preview models, all through the shared brief parser: an
 * ordered page of previews, the logged-in user's own brief, and one channel's preview. A preview
 * is kept only when its story fragment parses into a brief. Otherwise it is dropped from the page,
 * or passed as null to Optional.of for the single-item queries. Missing page flags default to
 * false.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefPreview
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefPreviewsPage
import tv.twitch.android.util.Optional
import tv.twitch.gql.BriefPreviewsWithOrderQuery
import tv.twitch.gql.ChannelBriefPreviewQuery
import tv.twitch.gql.LoggedInUserBriefPreviewQuery

class CreatorBriefsPreviewsResponseParser @Inject constructor(private val briefParser: CreatorBriefParser) {

    fun parsePreviewsResponse(data: BriefPreviewsWithOrderQuery.Data): CreatorBriefPreviewsPage {
        return CreatorBriefPreviewsPage(
            previews = data.storyPreviewsWithOrder?.previews?.mapNotNull { parseCreatorBriefPreview(it) } ?: emptyList(),
            isFresh = data.storyPreviewsWithOrder?.isFresh ?: false,
            hasNextPage = data.storyPreviewsWithOrder?.hasNextPage ?: false
        )
    }

    fun parseLoggedInUserBriefPreview(data: LoggedInUserBriefPreviewQuery.Data): Optional<CreatorBrief> {
        // Any missing link in the chain, or a null parse result, passes null to Optional.of.
        return Optional.of(
            data.storyPreviewsWithOrder?.creatorSelfPreview?.story?.storyFragment
                ?.let { briefParser.parseCreatorBrief(it) }
        )
    }

    fun parseChannelBriefPreview(data: ChannelBriefPreviewQuery.Data): Optional<CreatorBriefPreview> {
        val preview = data.storyPreviewForChannel
        val brief = preview?.story?.storyFragment?.let { briefParser.parseCreatorBrief(it) }
        // Both must be present: the brief supplies the content, and the preview supplies the id
        // and the unseen flag.
        val previewAndBrief = if (preview != null && brief != null) {
            CreatorBriefPreview(preview.id, preview.hasUnseenStory, brief)
        } else {
            null
        }

        return Optional.of(previewAndBrief)
    }

    private fun parseCreatorBriefPreview(
        preview: BriefPreviewsWithOrderQuery.Preview,
    ): CreatorBriefPreview? {
        // A missing story or fragment, or a null brief result, short-circuits to null, and
        // mapNotNull in parsePreviewsResponse then drops that preview.
        val previewAndBrief = preview.story?.storyFragment?.let { briefParser.parseCreatorBrief(it) }?.let {
            CreatorBriefPreview(preview.id, preview.hasUnseenStory, it)
        }

        return previewAndBrief
    }
}
