/*
 * Models a slot settings update outcome as success or an error with a code.
 */
package tv.twitch.android.shared.gueststar.pub.models

sealed class SetGuestStarSlotSettingsResponse {
    data class Error(private val code: SetGuestStarSlotSettingsErrorCode) : SetGuestStarSlotSettingsResponse()
    object Success : SetGuestStarSlotSettingsResponse()
}
