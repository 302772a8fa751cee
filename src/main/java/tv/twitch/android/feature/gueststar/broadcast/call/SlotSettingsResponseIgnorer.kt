/*
 * Response handler that accepts a slot settings response and discards it without inspecting its
 * contents.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

import tv.twitch.android.shared.gueststar.pub.models.SetGuestStarSlotSettingsResponse

private object SlotSettingsResponseIgnorer :
    (SetGuestStarSlotSettingsResponse) -> Unit {
    override fun invoke(response: SetGuestStarSlotSettingsResponse) {
    }
}
