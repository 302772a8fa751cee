/*
 * Holds the view state of a profile card: the viewer's own profile carries only the card model,
 * while another user's profile adds subscribe, follow and notification flags.
 */
package tv.twitch.android.feature.profile.profilecard

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class ProfileCardState: ViewDelegateState {
    data class OwnProfile(
        val model: ProfileCardViewModel,
    ): ProfileCardState()

    data class UserProfile(
        val model: ProfileCardViewModel,
        val canSubscribe: Boolean,
        val isSubscribed: Boolean,
        val isFollowButtonEnabled: Boolean,
        val isFollowing: Boolean,
        val notificationsEnabled: Boolean,
    ): ProfileCardState()
}
