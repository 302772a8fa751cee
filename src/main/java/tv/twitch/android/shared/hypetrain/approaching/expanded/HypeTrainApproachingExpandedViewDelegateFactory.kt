package tv.twitch.android.shared.hypetrain.approaching.expanded

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Inflates the expanded view of an approaching hype train when its presenter is shown.
 */
class HypeTrainApproachingExpandedViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<HypeTrainApproachingExpandedViewDelegate>() {

    override fun createViewDelegate(): HypeTrainApproachingExpandedViewDelegate {
        return HypeTrainApproachingExpandedViewDelegate(activity)
    }
}
