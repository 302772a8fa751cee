/*
 * Models an overflow menu's shown and hidden states as one sealed type that serves as both
 * presenter state and view delegate state.
 */
package tv.twitch.android.shared.activityfeed.ui.overflow

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channel.ChannelInfo

sealed class OverflowMenuViewState : PresenterState, ViewDelegateState {
    /**
     * Avatar and banner URLs may be null.
     */
    data class OverflowMenuShownState(
        val channelInfo: ChannelInfo,
        val internationalizedDisplayName: String,
        val avatarUrl: String?,
        val bannerUrl: String?,
        val isFollowingUser: Boolean
    ) : OverflowMenuViewState()

    object OverflowMenuHiddenState : OverflowMenuViewState()
}
