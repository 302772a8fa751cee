/*
 * Pages through the users who reacted to a story. A cursor, an in-flight flag and a has-more flag
 * persist across calls, so each request continues where the last one ended. The cursor is not tied
 * to storyId, so call reset before fetching for another story.
 */
package tv.twitch.android.shared.creator.briefs.network

import io.reactivex.Maybe
import tv.twitch.android.shared.creator.briefs.data.models.CreatorStoriesReactorsFetchModel
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.creator.reactions.network.ReactionsApi
import tv.twitch.android.util.toMaybe
import javax.inject.Inject

class StoriesReactionsFetcher @Inject constructor(
    private val reactionsApi: ReactionsApi
) {

    private var requestInFlight = false
    private var hasMoreReactions = true
    private var cursor : String? = null

    companion object {
        private const val PAGE_SIZE = 20
    }

    fun reset() {
        requestInFlight = false
        cursor = null
        hasMoreReactions = true
    }

    @android.annotation.SuppressLint("CheckResult")
    fun fetchReactionNames(storyId : String, reactionModel: ReactionModel?): Maybe<CreatorStoriesReactorsFetchModel> {
        // While a page is loading, or after the last page, callers get an empty Maybe that
        // completes without a value and sends no request.
        return if (requestInFlight || !hasMoreReactions) {
            Maybe.empty()
        } else {
            return reactionsApi.getReactionsByContentKeyForStory(storyId, reactionModel, cursor, PAGE_SIZE)
                .doOnSubscribe { requestInFlight = true }
                .doOnSuccess {
                    cursor = it.first
                    // an empty cursor marks the last page
                    hasMoreReactions = it.first != ""
                }.doFinally {
                    // Runs on success, error or dispose. A failed page leaves the cursor
                    // unchanged, so calling again retries it.
                    requestInFlight = false
                }.flatMapMaybe { result ->
                    CreatorStoriesReactorsFetchModel(hasMoreReactions, result.second).toMaybe()
                }
        }
    }

}
