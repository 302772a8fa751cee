/*
 * Maps each story id from a batch query to its view count, skipping null stories, reading null
 * views as 0, and giving an empty map without results.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.gql.ViewsForStoryQuery

class ViewsForStoryParser @Inject constructor() {
    fun parseViews(data: ViewsForStoryQuery.Data): Map<String, Int> {
        return data.batchStoriesByID?.result?.mapNotNull {
            it.story?.let { story -> story.id to (story.views ?: 0) }
        }?.toMap() ?: emptyMap()
    }
}
