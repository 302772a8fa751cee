package tv.twitch.android.shared.autoplay.fetcher

import io.reactivex.Maybe
import tv.twitch.android.models.Playable
import tv.twitch.android.shared.autoplay.models.PostPlayRecommendation

/**
 * Finds what to play after a model ends; empty when nothing fits.
 */
interface RecommendationFetcher<T : Playable> {
    fun fetchRecommendation(originalModel: T): Maybe<PostPlayRecommendation<T>>
}
