/*
 * Applies an update event to existing badge params and returns a changed copy, leaving the input
 * unchanged.
 */
package tv.twitch.android.shared.profile.iconbadge

import javax.inject.Inject

class ProfileIconBadgeUpdater @Inject constructor() {

    fun updateProfileIconBadgeParams(
        params: ProfileIconBadgeParams,
        updateEvent: ProfileIconBadgeUpdateEvent
    ): ProfileIconBadgeParams {
        // This when is exhaustive over the sealed event class, so each new event type needs a
        // branch here.
        return when (updateEvent) {
            is ProfileIconBadgeUpdateEvent.LiveStatusUpdated -> {
                params.copy(isLive = updateEvent.isLive)
            }
        }
    }
}
