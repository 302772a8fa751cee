package tv.twitch.android.shared.recommendations.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.discovery.RemoveItemListener
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.RecommendationsRouter
import tv.twitch.android.shared.recommendations.reasons.RecommendationsFeedbackReasonsFragment

/**
 * Shows the "why not this" reasons dialog. The argument keys are the ones
 * RecommendationsFeedbackReasonsFragmentModule reads back; the listener is handed to the fragment
 * directly, as it cannot travel in a Bundle.
 */
class RecommendationsRouterImpl(private val fragmentRouter: IFragmentRouter) : RecommendationsRouter {
    override fun showRecommendationReasons(
        activity: FragmentActivity,
        recommendationInfo: RecommendationInfo,
        requestId: String,
        removeItemListener: RemoveItemListener
    ) {
        val fragment = RecommendationsFeedbackReasonsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("recommendationInfo", recommendationInfo)
                putString("recommendationRequestIdString", requestId)
            }
            removeCellsListener = removeItemListener
        }
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, "RecommendationsFeedbackReasonsFragmentTag")
    }
}
