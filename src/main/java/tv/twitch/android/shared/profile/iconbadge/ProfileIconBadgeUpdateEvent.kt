/*
 * Defines profile icon badge update events, and a live-status change is the only one.
 */
package tv.twitch.android.shared.profile.iconbadge

import tv.twitch.android.core.mvp.presenter.StateUpdateEvent

sealed class ProfileIconBadgeUpdateEvent : StateUpdateEvent {
    data class LiveStatusUpdated(val isLive: Boolean) : ProfileIconBadgeUpdateEvent()
}
