/*
 * Supplies the rewards drawer's view delegate. It builds the delegate through
 * CommunityPointsRewardsViewDelegate's createRewardsViewDelegate rather than its constructor.
 */
package tv.twitch.android.shared.community.points.viewdelegatefactory

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardsViewDelegate

/**
 * Builds the channel points rewards drawer.
 */
class CommunityPointsRewardsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val communityPointsUtil: CommunityPointsUtil
) : ViewDelegateFactory<CommunityPointsRewardsViewDelegate>() {
    /**
     * Each call builds a new delegate from the injected activity and points helper; none is kept
     * here.
     */
    override fun createViewDelegate(): CommunityPointsRewardsViewDelegate =
        CommunityPointsRewardsViewDelegate.createRewardsViewDelegate(activity, communityPointsUtil)
}
