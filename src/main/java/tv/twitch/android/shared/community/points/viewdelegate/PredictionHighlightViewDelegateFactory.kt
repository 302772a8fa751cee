/*
 * Supplies PredictionHighlightViewDelegate instances to the view factory machinery. Each one is
 * given the activity, the prediction and points helpers and the Experience that this factory was
 * injected with.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.util.PredictionUtil

/**
 * Builds the prediction banner that chat's highlights show.
 */
class PredictionHighlightViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val predictionUtil: PredictionUtil,
    private val communityPointsUtil: CommunityPointsUtil,
    private val experience: Experience
) : ViewDelegateFactory<PredictionHighlightViewDelegate>() {
    /**
     * Nothing is cached, so every call constructs a fresh delegate with the same four
     * dependencies.
     */
    override fun createViewDelegate(): PredictionHighlightViewDelegate =
        PredictionHighlightViewDelegate(activity, predictionUtil, communityPointsUtil, experience)
}
