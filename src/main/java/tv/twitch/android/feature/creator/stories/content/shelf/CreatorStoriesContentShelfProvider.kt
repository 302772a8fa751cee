/*
 * Adapts the logged-in user's briefs fetcher for the shelf. It exposes the fetcher's stream capped
 * to a few stories, a one-shot refresh, and removal of a deleted brief.
 */
package tv.twitch.android.feature.creator.stories.content.shelf

import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsLoggedInUserBriefsFetcher

class CreatorStoriesContentShelfProvider @Inject constructor(
    private val storiesFetcher: CreatorBriefsLoggedInUserBriefsFetcher
) {
    fun fetchStoriesShelf(): Flowable<List<CreatorBrief>> =
        storiesFetcher.dataObserver().map {
            // Keeps at most the first three: five briefs become the first three, two stay two, and
            // an empty list stays empty.
            it.take(MAX_STORIES_TO_DISPLAY)
        }

    fun refreshStoriesShelf(): Single<List<CreatorBrief>> {
        return storiesFetcher.refreshLoggedInUserBriefs()
    }

    fun removeDeletedStory(story: CreatorBrief) {
        storiesFetcher.removeFromList(story)
    }

    companion object {
        private const val MAX_STORIES_TO_DISPLAY = 3
    }
}
