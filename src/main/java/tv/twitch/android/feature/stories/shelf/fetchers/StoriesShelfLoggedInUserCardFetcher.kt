package tv.twitch.android.feature.stories.shelf.fetchers

import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

class StoriesShelfLoggedInUserCardFetcher @Inject constructor(
    private val storiesApi: CreatorBriefsApi,
) {
    private var cachedPreviewStory: CreatorBrief? = null
    private var requestInFlight: Boolean = false

    fun getCachedContent() = cachedPreviewStory

    fun reset() {
        cachedPreviewStory = null
        requestInFlight = false
    }

    fun fetchStoryPreview(forceRefresh: Boolean): Maybe<Optional<CreatorBrief>> {
        // Overlapping callers get an empty result rather than a second request, so callers must
        // handle empty.
        if (requestInFlight) {
            return Maybe.empty()
        }

        if (cachedPreviewStory != null && !forceRefresh) {
            return Maybe.just(Optional(cachedPreviewStory))
        }

        return storiesApi.fetchLoggedInUserBriefPreview()
            .doOnSubscribe {
                // Set on subscribe rather than on call, so an unsubscribed Maybe never blocks
                // later fetches.
                requestInFlight = true
            }
            .doOnSuccess { story ->
                cachedPreviewStory = story.get()
            }
            .doFinally {
                // Clears on success, error or dispose alike.
                requestInFlight = false
            }.toMaybe()
    }
}
