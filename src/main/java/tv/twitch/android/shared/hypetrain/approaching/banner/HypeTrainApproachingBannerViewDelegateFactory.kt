/*
 * Supplies ViewDelegateFactory with the approaching banner's view delegate, built on the injected
 * activity.
 */
package tv.twitch.android.shared.hypetrain.approaching.banner

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Inflates the approaching hype train banner when its presenter is shown.
 */
class HypeTrainApproachingBannerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<HypeTrainApproachingBannerViewDelegate>() {

    /**
     * Each call builds a new delegate with the activity as its context; nothing is cached here.
     */
    override fun createViewDelegate(): HypeTrainApproachingBannerViewDelegate {
        return HypeTrainApproachingBannerViewDelegate(activity)
    }
}
