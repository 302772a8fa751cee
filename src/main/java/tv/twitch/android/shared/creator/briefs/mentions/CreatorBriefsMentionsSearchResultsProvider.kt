/*
 * Runs a user search for the given text and returns the matching channels. A failed search yields
 * an empty list instead of an error.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.search.pub.SearchApi
import tv.twitch.android.util.async

class CreatorBriefsMentionsSearchResultsProvider @Inject constructor(
    private val searchApi: SearchApi
) {
    fun searchUsers(searchInput: String): Single<List<ChannelModel>> {
        return searchApi.searchForUsers(searchInput)
            .async()
            .onErrorReturn { listOf() }
    }
}
