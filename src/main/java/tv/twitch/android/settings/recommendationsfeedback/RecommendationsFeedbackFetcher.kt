/*
 * Loads the user's recommendation feedback for one item type, page by page, through the discover
 * API, and caches only the content models. Each successful page stores its last cursor and
 * next-page flag in the base fetcher's cursor and hasMoreContent state. A failed query clears
 * hasMoreContent.
 */
package tv.twitch.android.settings.recommendationsfeedback

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.NoParamDynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.recommendationfeedback.RecommendationModel
import tv.twitch.android.shared.viewer.pub.IDiscoverApi
import tv.twitch.android.shared.viewer.pub.RecommendationFeedbackResponse

class RecommendationsFeedbackFetcher @Inject constructor(
    refreshPolicy: RefreshPolicy,
    private val discoveryApi: IDiscoverApi,
    private val itemType: RecommendationFeedbackType,
) : NoParamDynamicContentFetcher<RecommendationFeedbackResponse, String, RecommendationModel>(refreshPolicy) {

    /**
     * The same key is returned whatever itemType this instance was built with.
     */
    override fun getCacheKey() = "RecommendationsFeedback"

    override fun getQuerySingle(params: String): Single<RecommendationFeedbackResponse> {
        // The first page has no cursor.
        return discoveryApi.getRecommendationFeedbackForUser(itemType.rawValue, QUERY_LENGTH, params.ifEmpty { null })
            .doOnSuccess { response ->
                cursor = response.lastCursor
                hasMoreContent = response.hasNextPage
            }
            .doOnError { hasMoreContent = false }
    }

    /**
     * Keeps each feedback entry's content and drops the rest of the response, such as the cursor
     * and page flag.
     */
    override fun getTransformToCache(): (RecommendationFeedbackResponse) -> List<RecommendationModel> = { response ->
        response.feedback.map { it.content }
    }

    companion object {
        /**
         * Number of feedback entries requested per query.
         */
        private const val QUERY_LENGTH = 25
    }
}
