/*
 * Supplies goal contribution views: the injected activity and channel points helper are held here
 * and handed to every view this factory makes, so whoever asks for a view never builds its
 * dependencies.
 */
package tv.twitch.android.shared.community.points.viewdelegatefactory

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.GoalContributionViewDelegate
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * Builds a goal's contribution view.
 */
class GoalContributionViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val communityPointsUtil: CommunityPointsUtil
) : ViewDelegateFactory<GoalContributionViewDelegate>() {
    /**
     * Each call builds a new view with its own span helper tied to the activity.
     */
    override fun createViewDelegate(): GoalContributionViewDelegate =
        GoalContributionViewDelegate(activity, communityPointsUtil, AnnotationSpanHelper(activity))
}
