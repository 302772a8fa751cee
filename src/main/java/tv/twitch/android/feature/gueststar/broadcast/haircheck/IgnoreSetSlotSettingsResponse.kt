/*
 * Singleton function that accepts a slot settings response and discards it with no side effect.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import tv.twitch.android.shared.gueststar.pub.models.SetGuestStarSlotSettingsResponse

internal object IgnoreSetSlotSettingsResponse : (SetGuestStarSlotSettingsResponse) -> Unit {
    override fun invoke(it: SetGuestStarSlotSettingsResponse) = Unit
}
