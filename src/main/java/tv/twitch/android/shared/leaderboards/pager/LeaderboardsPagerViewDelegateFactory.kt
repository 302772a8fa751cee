package tv.twitch.android.shared.leaderboards.pager

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the detailed leaderboards' view when the pager presenter inflates it.
 */
class LeaderboardsPagerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<LeaderboardsPagerViewDelegate>() {
    override fun createViewDelegate(): LeaderboardsPagerViewDelegate {
        return LeaderboardsPagerViewDelegate(activity)
    }
}
