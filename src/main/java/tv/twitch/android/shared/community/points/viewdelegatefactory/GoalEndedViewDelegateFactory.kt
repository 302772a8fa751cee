/*
 * Supplies views for goals that have ended, passing the injected activity and channel points
 * helper into each one it makes.
 */
package tv.twitch.android.shared.community.points.viewdelegatefactory

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.GoalEndedViewDelegate
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * Builds an ended goal's view.
 */
class GoalEndedViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val communityPointsUtil: CommunityPointsUtil
) : ViewDelegateFactory<GoalEndedViewDelegate>() {
    /**
     * A new view and a new span helper are built on each call; neither is reused.
     */
    override fun createViewDelegate(): GoalEndedViewDelegate =
        GoalEndedViewDelegate(activity, communityPointsUtil, AnnotationSpanHelper(activity))
}
