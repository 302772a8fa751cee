/*
 * Declares showing the reasons behind a recommendation, with the request ID and a
 * RemoveItemListener passed along to that screen.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.discovery.RemoveItemListener
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo

interface RecommendationsRouter {
    fun showRecommendationReasons(
        activity: FragmentActivity,
        recommendationInfo: RecommendationInfo,
        requestId: String,
        removeItemListener: RemoveItemListener
    )
}
