/*
 * Supplies two-outcome prediction views: the activity, prediction view helper, channel points
 * helper and transition helper all come from injection and are handed, in that order, to every
 * view this factory makes, so views from one factory share the same helper instances.
 */
package tv.twitch.android.shared.community.points.viewdelegatefactory

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewHelper
import tv.twitch.android.shared.community.points.viewdelegate.TwoOptionPredictionViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Builds the two-outcome prediction view when its presenter shows it.
 */
class TwoOptionPredictionViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val predictionViewHelper: PredictionViewHelper,
    private val communityPointsUtil: CommunityPointsUtil,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<TwoOptionPredictionViewDelegate>() {
    /**
     * Each call builds a new view around the same four injected objects.
     */
    override fun createViewDelegate(): TwoOptionPredictionViewDelegate =
        TwoOptionPredictionViewDelegate(activity, predictionViewHelper, communityPointsUtil, transitionHelper)
}
