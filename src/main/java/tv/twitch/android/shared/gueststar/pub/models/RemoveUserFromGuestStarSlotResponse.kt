/*
 * Models a slot removal outcome as success or an error holding a code.
 */
package tv.twitch.android.shared.gueststar.pub.models

sealed class RemoveUserFromGuestStarSlotResponse {
    data class Error(private val code: RemoveUserFromGuestStarSlotErrorCode) : RemoveUserFromGuestStarSlotResponse()
    object Success : RemoveUserFromGuestStarSlotResponse()
}
