/*
 * Contract for fetching, by item id, a single result holding nullable content labels and a mature
 * flag.
 */
package tv.twitch.android.shared.ads.pub.network

import io.reactivex.Single
import tv.twitch.android.models.ContentLabel

interface AdjacentFeedItemsApi {

    data class Result(
            val contentLabels: List<ContentLabel>?,
            val isMature: Boolean
    )

    fun fetchAdjacentItems(itemId: String): Single<Result>

}
