package tv.twitch.android.shared.recommendations.pub

import io.reactivex.Single
import tv.twitch.android.shared.recommendations.pub.model.PersonalSection

/**
 * API which defines the query available for fetching recommended followed channels.
 */
interface RecommendedContentApi {
    /**
     * The Single emits the whole section list at once, which may be empty.
     */
    fun getRecommendedFollowedChannels(): Single<List<PersonalSection>>
}
