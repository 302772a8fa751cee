/*
 * Defines every presenter action the shoutout banner can receive: loading the shoutout model,
 * adding, removing, resetting, expanding and collapsing the banner, updating follow state,
 * following or unfollowing the target, and toggling a segment reminder.
 */
package tv.twitch.android.shared.shoutouts

import tv.twitch.android.core.mvp.presenter.PresenterAction

sealed class ShoutoutAction : PresenterAction {
    /**
     * Carries the channel, target login and shoutout id needed to request the shoutout model.
     */
    data class RequestShoutoutModel(
        val channelName: String,
        val targetLogin: String,
        val shoutoutId: String,
    ) : ShoutoutAction()

    object AddBanner : ShoutoutAction()
    object RemoveBanner : ShoutoutAction()
    object ResetBanner : ShoutoutAction()
    object ExpandBanner : ShoutoutAction()
    object CollapseBanner : ShoutoutAction()

    data class UpdateFollowedUIState(
        val followedAtTimeMS: Long?,
    ) : ShoutoutAction()

    data class FollowTarget(
        val shouldFollow: Boolean,
        val targetChannelName: String,
        val targetChannelId: Int,
        val targetDisplayName: String
    ) : ShoutoutAction()

    data class SetReminder(
        val shouldEnable: Boolean,
        val segmentId: String,
    ) : ShoutoutAction()
}
