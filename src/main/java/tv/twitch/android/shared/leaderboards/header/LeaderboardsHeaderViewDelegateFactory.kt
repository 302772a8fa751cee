package tv.twitch.android.shared.leaderboards.header

import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the leaderboards header in the chat's header container, when the header presenter
 * inflates it.
 */
class LeaderboardsHeaderViewDelegateFactory(
    private val container: ViewGroup,
    private val adapterBinder: LeaderboardsHeaderAdapterBinder
) : ViewDelegateFactory<LeaderboardsHeaderViewDelegate>() {
    override fun createViewDelegate(): LeaderboardsHeaderViewDelegate {
        return LeaderboardsHeaderViewDelegate(container, adapterBinder)
    }
}
