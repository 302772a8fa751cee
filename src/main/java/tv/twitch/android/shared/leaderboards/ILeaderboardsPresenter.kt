/*
 * Defines the leaderboards presenter interface that chat code uses. Through it, chat code attaches
 * the header containers and the pager display, hides the pager, reacts to picture-in-picture, and
 * observes outward events.
 */
package tv.twitch.android.shared.leaderboards

import io.reactivex.Flowable
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.leaderboards.model.LeaderboardsChatViewContainers
import tv.twitch.android.shared.leaderboards.pager.LeaderboardsPagerDisplay

interface ILeaderboardsPresenter {
    fun attachLeaderboardsHeaderContainer(containers: LeaderboardsChatViewContainers)
    fun attachLeaderboardPagerDisplayer(pagerDisplay: LeaderboardsPagerDisplay)
    fun observeLeaderboardEvents(): Flowable<Event>
    fun onPictureInPictureModeRequested()
    fun hide()

    /**
     * These are the outward events for the host to act on: a clicked username, a gift-sub flow
     * with its button text, or a bits flow.
     */
    sealed class Event {
        data class UsernameClicked(val username: String) : Event()
        data class GiftSubFlowRequested(val buttonText: StringResource) : Event()
        object SendBitsFlowRequested : Event()
    }
}
