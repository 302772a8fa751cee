/*
 * Turns the viewer-facing briefs query into one page of briefs plus paging info, handing each
 * story fragment to the shared brief parser. Null edges and null parser results are skipped. With
 * no payload it returns an empty page with both has-page flags false and no cursors.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsPage
import tv.twitch.gql.BriefsForViewersQuery

class CreatorBriefsFollowedCreatorBriefsParser @Inject constructor(private val briefParser: CreatorBriefParser) {

    fun parseFollowedCreatorBriefs(data: BriefsForViewersQuery.Data): CreatorBriefsPage {
        data.storiesForViewers?.run {
            return CreatorBriefsPage(
                parseBriefsList(this),
                pageInfo?.hasNextPage ?: false,
                pageInfo?.hasPreviousPage ?: false,
                pageInfo?.startCursor,
                pageInfo?.endCursor
            )
        }
        return CreatorBriefsPage(emptyList(), false, false, null, null)
    }

    private fun parseBriefsList(storiesForViewers: BriefsForViewersQuery.StoriesForViewers): List<CreatorBrief> {
        // Edges may be null in this query, unlike the creator query, so each edge is checked
        // before its node is read.
        return storiesForViewers.edges?.mapNotNull { edge -> edge?.let { briefParser.parseCreatorBrief(it.node.storyFragment) } }
            ?: emptyList()
    }
}
