/*
 * Singleton function that accepts an invite state update response and discards it with no side
 * effect.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import tv.twitch.android.shared.gueststar.pub.models.UpdateGuestStarInviteStateResponse

internal object IgnoreUpdateInviteStateResponse : (UpdateGuestStarInviteStateResponse) -> Unit {
    override fun invoke(it: UpdateGuestStarInviteStateResponse) = Unit
}
