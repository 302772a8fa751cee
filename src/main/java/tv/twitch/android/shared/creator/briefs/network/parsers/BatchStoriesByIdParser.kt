package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.gql.BatchStoriesByIdQuery

/**
 * The briefs of a batch lookup by id, in the order asked for. A result with an error code or no
 * story, and a story the brief parser rejects, are left out.
 */
class BatchStoriesByIdParser @Inject constructor(private val briefParser: CreatorBriefParser) {

    fun parseStories(data: BatchStoriesByIdQuery.Data): List<CreatorBrief> {
        return data.batchStoriesByID?.result
            ?.mapNotNull { result -> result.story?.let { briefParser.parseCreatorBrief(it.storyFragment) } }
            ?: emptyList()
    }
}
