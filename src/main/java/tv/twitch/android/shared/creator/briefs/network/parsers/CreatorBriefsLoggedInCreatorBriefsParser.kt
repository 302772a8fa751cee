/*
 * Turns the creator's own briefs query into one page of briefs plus paging info, handing each
 * story fragment to the shared brief parser. Null parser results are skipped. With no payload it
 * returns an empty page with both has-page flags false and no cursors.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsPage
import tv.twitch.gql.BriefsForCreatorQuery

class CreatorBriefsLoggedInCreatorBriefsParser @Inject constructor(private val briefParser: CreatorBriefParser) {

    fun parseLoggedInCreatorBriefs(data: BriefsForCreatorQuery.Data): CreatorBriefsPage {
        data.storiesForCreator?.run {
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

    private fun parseBriefsList(storiesForCreator: BriefsForCreatorQuery.StoriesForCreator): List<CreatorBrief> {
        // Edges here are non-null, so each node is read directly; only null results from the brief
        // parser are dropped.
        return storiesForCreator.edges?.mapNotNull { edge -> briefParser.parseCreatorBrief(edge.node.storyFragment) }
            ?: emptyList()
    }
}
